/*
 * Runnable posted with a delay on a Handler: kind 0 slides the clear-history panel in through
 * animateLayout(true), and any other kind dismisses the dialog.
 */
package app.guide;

public final class ClearHistoryDelayedTask implements Runnable {

    public final int kind;
    public final ClearHistoryFragment owner;

    public ClearHistoryDelayedTask(ClearHistoryFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((ClearHistoryFragment) owner).animateLayout(true);
                break;
            }

            default: {
                ((ClearHistoryFragment) owner).dismiss();
                break;
            }
        }
    }
}
