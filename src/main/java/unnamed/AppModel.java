package unnamed;

/**
 * The app's shared model, one per process, held by MyApp. The screens call nothing on it yet.
 */
public class AppModel {
}
