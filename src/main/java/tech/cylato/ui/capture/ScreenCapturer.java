package tech.cylato.ui.capture;

import androidx.activity.j_2;

import z5.c_2;

public interface ScreenCapturer {
    public static final Factory FACTORY = Factory.INSTANCE;

    public static final class Factory {
        static final Factory INSTANCE = new Factory();

        private Factory() {
        }

        /**
         * Returns a new PixelCopyCapturer on every call; nothing is shared between callers.
         */
        public final ScreenCapturer create() {
            return new PixelCopyCapturer();
        }
    }

    public Object capture(j_2 activity, c_2 continuation);
}
