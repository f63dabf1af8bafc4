package app.plugin;

import org.commonmark.node.CustomNode;

/**
 * Adds no members; it behaves exactly as CustomNode.
 */
public class PluginBaseD extends CustomNode {
}
