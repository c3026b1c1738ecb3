/*
 * Connects the mode menu's rows to whatever handles the choice.
 */
package listener;

public interface ModeSelectListener {
    // Gets the position of the picked mode: 0 Torch, 1 SOS, 2 Interval Strobe, 3 Music Strobe.
    void onModeSelected(int modeIndex);
}
