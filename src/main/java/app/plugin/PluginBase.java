package app.plugin;

import org.commonmark.node.CustomBlock;

/**
 * Adds no members; it behaves exactly as CustomBlock.
 */
public class PluginBase extends CustomBlock {
}
