package app.plugin;

import app.node.BlockNode;

/**
 * Adds no members; it behaves exactly as BlockNode.
 */
public class PluginBase extends BlockNode {
}
