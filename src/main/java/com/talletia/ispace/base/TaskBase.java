package com.talletia.ispace.base;

/**
 * A unit of work run on a worker thread. execute() does the work and returns its result; the
 * cancelled flag is only read by tasks that can stop early.
 */
public abstract class TaskBase {

    private final ServiceRequest serviceRequest;

    private volatile boolean cancelled = false;

    public TaskBase(ServiceRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public abstract BaseModel execute();

    public ServiceRequest getServiceRequest() {
        return serviceRequest;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
