/*
 * Turns a mind map summary JSON string into a MindMapNode tree rooted at the first topic of the
 * summary list. parseSummary deserializes the text through JsonUtils and hands the result to
 * buildTree, which walks the topics depth-first through buildNode with one shared NodeCounter.
 * Depth is capped at five levels and the whole tree at sixty nodes. Topics with blank titles are
 * dropped together with their subtrees. Every failure yields null instead of an exception.
 */
package mindmap;

import app.text.JsonUtils;

import com.dravelio.ring.health.record.mindmap.MindMapSummaryResponse;
import com.dravelio.ring.health.record.mindmap.MindMapTopic;

import java.util.List;

public final class MindMapParser {

    private static final int MAX_DEPTH = 5;
    private static final int MAX_NODES = 60;

    private MindMapParser() {
    }

    public static boolean isValidJson(String jsonStr) {
        // Valid here means the text yields a non-null tree, so well-formed JSON whose root topic
        // has a blank title still reports false.
        return parseSummary(jsonStr) != null;
    }

    public static MindMapNode parseSummary(String jsonStr) {
        if (isBlank(jsonStr)) {
            return null;
        }
        try {
            MindMapSummaryResponse response = JsonUtils.fromJsonSafe(jsonStr, MindMapSummaryResponse.class);
            if (response == null) {
                return null;
            }
            return buildTree(response);
        } catch (Exception e) {
            return null;
        }
    }

    public static MindMapNode buildTree(MindMapSummaryResponse response) {
        if (response == null) {
            return null;
        }
        List<MindMapTopic> mindMapSummary = response.getMindMapSummary();
        if (mindMapSummary == null || mindMapSummary.isEmpty()) {
            return null;
        }
        // Only the first summary entry becomes the root; any later top-level entries are ignored.
        MindMapTopic root = mindMapSummary.get(0);
        if (root == null || isBlank(root.getTitle())) {
            return null;
        }

        // One counter is shared across the whole recursion, so the sixty-node cap applies to the
        // entire tree, not to each branch.
        NodeCounter counter = new NodeCounter();
        return buildNode(root, 1, counter);
    }

    private static MindMapNode buildNode(MindMapTopic dto, int level, NodeCounter counter) {
        if (dto == null || isBlank(dto.getTitle())) {
            return null;
        }
        // Nodes are counted in depth-first order before their children are visited. Early deep
        // branches therefore use up the budget first, and later siblings are the ones cut off.
        if (counter.getCount() >= MAX_NODES) {
            return null;
        }
        counter.setCount(counter.getCount() + 1);
        // Titles are trimmed; the blank check above guarantees that at least one character
        // remains.
        MindMapNode node = new MindMapNode(dto.getTitle().trim(), level);

        // A node at level 5 is kept but its children are skipped, so with the root at level 1 at
        // most five levels appear.
        if (level >= MAX_DEPTH) {
            return node;
        }
        List<MindMapTopic> children = dto.getTopic();
        if (children == null || children.isEmpty()) {
            return node;
        }
        for (MindMapTopic childDto : children) {
            // Stops once the budget is spent, instead of making further calls that would each
            // return null.
            if (counter.getCount() >= MAX_NODES) {
                break;
            }
            MindMapNode child = buildNode(childDto, level + 1, counter);
            if (child != null) {
                node.children.add(child);
            }
        }
        return node;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static final class NodeCounter {
        private int count;

        private int getCount() {
            return count;
        }

        private void setCount(int count) {
            this.count = count;
        }
    }
}
