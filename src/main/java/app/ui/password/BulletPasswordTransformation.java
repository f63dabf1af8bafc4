/*
 * Shows password text as bullets: each character position is displayed as '•' while the length
 * follows the source text.
 */
package app.ui.password;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class BulletPasswordTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new BulletSequence(source);
    }

    /**
     * Keeps a reference to the source rather than a copy, so length tracks later edits to an
     * editable source.
     */
    private class BulletSequence implements CharSequence {
        private CharSequence text;

        public BulletSequence(CharSequence text) {
            this.text = text;
        }

        @Override
        public int length() {
            return text.length();
        }

        @Override
        public char charAt(int i) {
            return '•'; // 或者其他你喜欢的字符
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Delegates to the source, so this returns the original characters rather than
            // bullets.
            return text.subSequence(start, end);
        }
    }
}
