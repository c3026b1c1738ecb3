package modes;

/**
 * Injected into MainFragment, which reads nothing from it yet.
 */
public class ModeStore {
}
