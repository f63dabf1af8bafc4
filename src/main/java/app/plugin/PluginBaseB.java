package app.plugin;

import app.node.ChildNode;

/**
 * Adds no members; it behaves exactly as ChildNode.
 */
public class PluginBaseB extends ChildNode {
}
