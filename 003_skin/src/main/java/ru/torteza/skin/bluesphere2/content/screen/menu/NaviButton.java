/*
 * Click button that stores a ServiceType and an integer step, given together to the two-argument
 * constructor or set separately through the setters; it adds no behaviour to ClickButton.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.reference.service.ServiceType;

class NaviButton extends ClickButton {
    private int step;
    private ServiceType serviceType;

    public NaviButton() {
    }

    public NaviButton(ServiceType serviceType, int step) {
        this.serviceType = serviceType;
        this.step = step;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
