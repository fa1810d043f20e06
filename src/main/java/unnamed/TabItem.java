package unnamed;

/**
 * One tab of the main screen's tab strip: its title and its selected and unselected icon.
 */
public class TabItem implements TabEntity {

    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    /**
     * The icons are resource ids, kept as given; the strip shows the title as the tab's label.
     */
    public TabItem(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
