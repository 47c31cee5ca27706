package app.layout;

import app.event.Event;
import app.event.Listener;

/**
 * Sets the flag of a {@link FlagHolder} through
 * {@link FlagHolder#setFlag(FlagHolder, boolean)}: events of type 3 set it,
 * events of type 4 clear it.
 */

class FlagToggleListener implements Listener {

    FlagToggleListener(FlagHolder holder) {
        this.holder = holder;
    }

    /**
     * Types other than 3 and 4 leave the flag unchanged.
     */
    public void handleEvent(Event e) {
        if (e.getType() == 3) {
            FlagHolder.setFlag(holder, true);
            return;
        }
        if (e.getType() == 4) {
            FlagHolder.setFlag(holder, false);
        }
    }

    private final FlagHolder holder;
}
