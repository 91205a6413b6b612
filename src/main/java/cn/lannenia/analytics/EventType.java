package cn.lannenia.analytics;

/**
 * Event types the app reports, with the type name sent for each.
 */
public enum EventType {
    PAGE_VIEW_START("page_view_start"),
    PAGE_VIEW_END("page_view"),
    VIEW("view"),
    CLICK("click");

    private final String value;

    EventType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
