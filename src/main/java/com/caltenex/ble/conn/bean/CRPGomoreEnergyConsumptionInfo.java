/*
 * Holds three float energy figures: a total consumption and its fat and carbohydrate parts. The
 * total is stored as passed in and is neither computed from nor checked against the two parts, so
 * fatEnergy + carbohydrateEnergy may differ from energyConsumption.
 */
package com.caltenex.ble.conn.bean;

public class CRPGomoreEnergyConsumptionInfo {

    private float energyConsumption;
    private float fatEnergy;
    private float carbohydrateEnergy;

    public CRPGomoreEnergyConsumptionInfo(float energyConsumption, float fatEnergy, float carbohydrateEnergy) {
        this.energyConsumption = energyConsumption;
        this.fatEnergy = fatEnergy;
        this.carbohydrateEnergy = carbohydrateEnergy;
    }

    /**
     * Leaves all three figures at 0.0f until the setters are called, and a reader cannot tell that
     * apart from a real reading of zero.
     */
    public CRPGomoreEnergyConsumptionInfo() {
    }

    public float getCarbohydrateEnergy() {
        return carbohydrateEnergy;
    }

    public float getEnergyConsumption() {
        return energyConsumption;
    }

    public float getFatEnergy() {
        return fatEnergy;
    }

    public void setCarbohydrateEnergy(float carbohydrateEnergy) {
        this.carbohydrateEnergy = carbohydrateEnergy;
    }

    public void setEnergyConsumption(float energyConsumption) {
        this.energyConsumption = energyConsumption;
    }

    public void setFatEnergy(float fatEnergy) {
        this.fatEnergy = fatEnergy;
    }

    @Override
    public String toString() {
        return "CRPGomoreEnergyConsumptionInfo{" +
                "energyConsumption=" + energyConsumption +
                ", fatEnergy=" + fatEnergy +
                ", carbohydrateEnergy=" + carbohydrateEnergy +
                '}';
    }
}
