package com.zalnobex.vertical_list_view;

public final class R {
    private R() {
    }

    public static final class id {
        public static int layout_vertical_list_content_layout = 2131296591;
        public static int layout_vertical_list_scroll_view = 2131296592;

        private id() {
        }
    }

    public static final class layout {
        public static int layout_vertical_list = 2131492927;

        private layout() {
        }
    }
}
