/*
 * Declares the data generator entrypoint, but its hook is empty, so it adds no providers to the
 * generator.
 */
package com.braronix.shinycharmplus;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class Shiny_Charm_PlusDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {

	}
}
