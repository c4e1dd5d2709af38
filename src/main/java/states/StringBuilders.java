package states;

/**
 * The switch index of XCLiveActivity's panel state: 1 for the channel panel (2), 2 for the
 * category panel (3), 0 for any other value.
 */
public final class StringBuilders {
    public static int nextPanel(int panelState) {
        switch (panelState) {
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }
}
