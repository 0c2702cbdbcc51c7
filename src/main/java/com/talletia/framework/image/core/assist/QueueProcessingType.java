package com.talletia.framework.image.core.assist;

/**
 * Order in which queued image loads are run: first in first out, or newest first.
 */
public enum QueueProcessingType {
    FIFO, LIFO
}
