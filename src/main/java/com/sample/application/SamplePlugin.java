/*
 * Plugin class that adds nothing to the inherited AbstractUIPlugin behaviour.
 */
package com.sample.application;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class SamplePlugin extends AbstractUIPlugin {
	
}
