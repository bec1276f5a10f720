// Stand-in for the VerticalTabLayout library (q.rorbin.verticaltablayout, no registry here serves it):
// vertical tabs over a ViewPager. Written from the callers.
package q.rorbin.verticaltablayout.widget;

/** A tab, and the descriptions of its title, icon and badge. */
public interface ITabView {

    /** Title text, its colours when selected and not, and its size in sp. */
    class TabTitle {
        private final String content;
        private final int selectedColor;
        private final int normalColor;
        private final int textSize;

        TabTitle(Builder builder) {
            content = builder.content;
            selectedColor = builder.selectedColor;
            normalColor = builder.normalColor;
            textSize = builder.textSize;
        }

        public String getContent() {
            return content;
        }

        public int getColorSelected() {
            return selectedColor;
        }

        public int getColorNormal() {
            return normalColor;
        }

        public int getTextSize() {
            return textSize;
        }

        public static class Builder {
            private String content = "";
            private int selectedColor = 0xFF2F7CF6;
            private int normalColor = 0xFF757575;
            private int textSize = 16;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int selectedColor, int normalColor) {
                this.selectedColor = selectedColor;
                this.normalColor = normalColor;
                return this;
            }

            public Builder setTextSize(int sp) {
                this.textSize = sp;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    /** A tab's icon; the callers give none. */
    class TabIcon {
    }

    /** A tab's badge; the callers give none. */
    class TabBadge {
    }
}
