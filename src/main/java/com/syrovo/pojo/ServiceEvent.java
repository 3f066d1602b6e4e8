package com.syrovo.pojo;

/**
 * EventBus event posted when the driver goes online (true) or offline (false).
 */
public class ServiceEvent {

    private boolean service;

    public ServiceEvent(boolean service) {
        this.service = service;
    }

    public boolean isService() {
        return service;
    }
}
