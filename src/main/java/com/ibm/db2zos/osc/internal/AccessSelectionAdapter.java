package com.ibm.db2zos.osc.internal;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * One instance is shared by all four authorization radio buttons and reads the dialog's public
 * fields directly, so those widgets must exist before any selection.
 */
class AccessSelectionAdapter extends SelectionAdapter
{
    public LDAPDialog dialog;

    public AccessSelectionAdapter(LDAPDialog dlg)
    {
        dialog = dlg;
    }

    public void widgetSelected(SelectionEvent e)
    {
        // anonymous access needs no LDAP user and password, so those fields are disabled;
        // any other authorization type enables them
        if (dialog.anonymousButton.getSelection())
        {
            dialog.ldapUser.setEnabled(false);
            dialog.ldapPassword.setEnabled(false);
        }
        else
        {
            dialog.ldapUser.setEnabled(true);
            dialog.ldapPassword.setEnabled(true);
        }
    }
}
