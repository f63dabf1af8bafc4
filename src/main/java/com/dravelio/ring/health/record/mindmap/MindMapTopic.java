/*
 * Describes one mind map topic as a title plus a list of nested topics of the same type, so a
 * whole tree can be held; Keep protects it from shrinking.
 */
package com.dravelio.ring.health.record.mindmap;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MindMapTopic {
    private String title;
    private List<MindMapTopic> topic;

    public String getTitle() {
        return title;
    }

    public List<MindMapTopic> getTopic() {
        return topic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic(List<MindMapTopic> topic) {
        this.topic = topic;
    }
}
