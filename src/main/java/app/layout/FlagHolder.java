package app.layout;

/**
 * Holds one flag that listeners switch on and off.
 */
class FlagHolder {
    boolean flag;

    static void setFlag(FlagHolder holder, boolean flag) {
        holder.flag = flag;
    }
}
