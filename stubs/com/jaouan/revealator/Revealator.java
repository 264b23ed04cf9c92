// Stand-in for the reveal/unreveal helper library (com.jaouan.revealator), which no registry here
// serves: reveal shows a view, unreveal hides it and then runs its end action.
package com.jaouan.revealator;

import android.view.View;

public final class Revealator {

    private Revealator() {
    }

    public static Reveal reveal(View view) {
        return new Reveal(view);
    }

    public static Unreveal unreveal(View view) {
        return new Unreveal(view);
    }

    public static final class Reveal {
        private final View view;

        Reveal(View view) {
            this.view = view;
        }

        /** The view the reveal grows out of; its caller sets its visibility. */
        public Reveal from(View from) {
            return this;
        }

        public Reveal withCurvedTranslation() {
            return this;
        }

        public Reveal withChildsAnimation() {
            return this;
        }

        public void start() {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static final class Unreveal {
        private final View view;
        private Runnable endAction;

        Unreveal(View view) {
            this.view = view;
        }

        /** The view the unreveal shrinks into; its caller sets its visibility. */
        public Unreveal to(View to) {
            return this;
        }

        public Unreveal withCurvedTranslation() {
            return this;
        }

        public Unreveal withEndAction(Runnable endAction) {
            this.endAction = endAction;
            return this;
        }

        public void start() {
            // No animation: hides at once and runs the end action inside start, unlike the
            // library.
            view.setVisibility(View.INVISIBLE);
            if (endAction != null) {
                endAction.run();
            }
        }
    }
}
