package app.layout;

/**
 * A {@link Command} that sets the zoom level of a {@link Canvas} to a fixed
 * value.
 */

class ZoomCommand extends Command {
    ZoomCommand(Canvas v, double z){
        view = v;
        zoom= z;
    }
    /**
     * Every run applies the same zoom stored at construction.
     */
    public void execute() {
        view.zoomer.setZoom(zoom);
    }    
    private final Canvas view;
    private final double zoom;
}
