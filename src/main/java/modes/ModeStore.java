package modes;

/**
 * The mode store that MainFragment is injected with; it holds no state.
 */
public class ModeStore {
}
