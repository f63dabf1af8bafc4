/*
 * Tree node for a mind map. It holds a fixed title, a depth level and a child list, plus mutable
 * position and size fields that toRect turns into a RectF.
 */
package mindmap;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class MindMapNode {

    public final String title;
    public final int level;
    public final List<MindMapNode> children = new ArrayList<>();


    public float left;
    public float top;
    public float width;
    public float height;

    public MindMapNode(String title, int level) {
        this.title = title;
        this.level = level;
    }

    /**
     * Right and bottom are derived from the size; for example, left 10 and width 30 give right 40.
     */
    public RectF toRect() {
        return new RectF(left, top, left + width, top + height);
    }
}
