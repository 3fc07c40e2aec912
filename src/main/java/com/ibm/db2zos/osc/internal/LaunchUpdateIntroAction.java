/*
 * Intro-page action that opens the LDAP connection dialog as a child of the active workbench
 * window's shell.
 */
package com.ibm.db2zos.osc.internal;

import java.util.Properties;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.intro.IIntroSite;
import org.eclipse.ui.intro.config.IIntroAction;

public class LaunchUpdateIntroAction implements IIntroAction
{
	public void run(IIntroSite site, Properties params)
	{
	    Shell currentShell= PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	    LDAPDialog ldap= new LDAPDialog(currentShell);
	    ldap.open();
	}
}
