package unnamed;

/**
 * Stand-in for FlycoTabLayout's tab entry type: the title and the two icons of one tab of
 * com.flyco.tablayout.CommonTabLayout.
 */
public interface TabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
