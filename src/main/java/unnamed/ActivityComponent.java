package unnamed;

/**
 * The component a lifecycle event comes from. The sinks take it but keep only the activity.
 */
interface ActivityComponent {
}
