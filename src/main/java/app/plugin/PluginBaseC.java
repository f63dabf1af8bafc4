package app.plugin;

import app.node.ChildNode;

/**
 * Adds no members; it behaves exactly as ChildNode.
 */
public class PluginBaseC extends ChildNode {
}
