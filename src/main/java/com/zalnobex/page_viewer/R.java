package com.zalnobex.page_viewer;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int pv_fullscreen = 2130903947;
        public static int pv_manualPageTransitionEnabled = 2130903948;
        public static int pv_pageTransition = 2130903949;
        public static int pv_pageTransitionDuration = 2130903950;
        public static int pv_presentationMode = 2130903951;
        public static int pv_presentationPageDuration = 2130903952;

        private attr() {
        }
    }

    public static final class id {
        public static int automatic = 2131296406;
        public static int depth = 2131296474;
        public static int fade = 2131296513;
        public static int layout_page_viewer_custom_view_pager = 2131296590;
        public static int manual = 2131296602;
        public static int semi_automatic = 2131296751;
        public static int slide = 2131296761;
        public static int zoom_out = 2131296988;

        private id() {
        }
    }

    public static final class layout {
        public static int layout_page_viewer = 2131492926;

        private layout() {
        }
    }

    public static final class styleable {
        public static int PageViewer_pv_fullscreen = 0;
        public static int PageViewer_pv_manualPageTransitionEnabled = 1;
        public static int PageViewer_pv_pageTransition = 2;
        public static int PageViewer_pv_pageTransitionDuration = 3;
        public static int PageViewer_pv_presentationMode = 4;
        public static int PageViewer_pv_presentationPageDuration = 5;
        /**
         * 自定义属性<br/>
         * 用于xml属性和attr.xml属性的注入
         */
        public static int[] PageViewer = new int[]{
                R.attr.pv_fullscreen,
                R.attr.pv_manualPageTransitionEnabled,
                R.attr.pv_pageTransition,
                R.attr.pv_pageTransitionDuration,
                R.attr.pv_presentationMode,
                R.attr.pv_presentationPageDuration
        };

        private styleable() {
        }
    }
}
