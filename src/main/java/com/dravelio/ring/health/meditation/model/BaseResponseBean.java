package com.dravelio.ring.health.meditation.model;

/**
 * The classes server's envelope as the meditation calls name it; the same fields as the coach
 * calls' envelope.
 */
public class BaseResponseBean<T> extends com.dravelio.ring.health.classes.meditation.model.BaseResponseBean<T> {
}
