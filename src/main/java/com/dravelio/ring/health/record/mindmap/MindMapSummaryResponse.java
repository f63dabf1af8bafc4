/*
 * Wraps the list of top-level mind map topics in a plain bean with a getter and setter; the Keep
 * annotation stops code shrinking from removing or renaming it.
 */
package com.dravelio.ring.health.record.mindmap;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MindMapSummaryResponse {
    private List<MindMapTopic> mindMapSummary;

    public List<MindMapTopic> getMindMapSummary() {
        return mindMapSummary;
    }

    public void setMindMapSummary(List<MindMapTopic> mindMapSummary) {
        this.mindMapSummary = mindMapSummary;
    }
}
