/*
 * Runnable for ChannelGridFragment. Mode 0 animates its layout, as posted 50 ms after the view is
 * built; any other mode dismisses the fragment.
 */
package app.guide;

public final class DelayedAction implements Runnable {
    public final ChannelGridFragment owner;
    public final int mode;

    public DelayedAction(ChannelGridFragment channelGridFragment, int i) {
        this.mode = i;
        this.owner = channelGridFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.animateLayout(true);
                return;
            default:
                this.owner.dismiss();
                return;
        }
    }
}
