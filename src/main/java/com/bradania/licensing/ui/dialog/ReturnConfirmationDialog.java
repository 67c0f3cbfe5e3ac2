/*
 * Asks the user to confirm returning a license in a modal Yes/No dialog whose title and body come
 * from LicenseDialogPropertiesTextReader under RETURN_CONFIRMATION. The constructor builds the
 * dialog and blocks at setVisible until the user answers. Each button, whether clicked or
 * activated with Enter while focused, writes canContinue and then disposes. Callers construct the
 * object and then read canContinue(), which is true only when Yes was chosen; closing the window
 * by other means leaves it at its default false.
 */
package com.bradania.licensing.ui.dialog;

import com.bradania.ui.GUIFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ReturnConfirmationDialog
{
    private JDialog dialog;
    /**
     * This is the dialog's answer. The handlers write it before dispose, so it is settled by the
     * time the constructor returns.
     */
    private boolean canContinue;

    public ReturnConfirmationDialog(JFrame parent)
    {
        // Find out what text to show.
        String title = LicenseDialogPropertiesTextReader.getInstance().
                       getTitle(LicenseDialogPropertiesTextReader.RETURN_CONFIRMATION);
        dialog = new JDialog(parent, title, true);
        JPanel panel = new JPanel(new BorderLayout());
        Box labelBox = new Box(BoxLayout.Y_AXIS);
        String[] text = LicenseDialogPropertiesTextReader.getInstance().
                        getText(LicenseDialogPropertiesTextReader.RETURN_CONFIRMATION);
        labelBox.add(GUIFactory.createLeftJustifiedBox(text));
        labelBox.add(Box.createVerticalStrut(20));
        JButton yes = new JButton("Yes");
        yes.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                canContinue = true;
                dialog.dispose();
            }
        });
        // Enter on a focused Yes button does the same as clicking it; the No listener below
        // differs only in writing false.
        yes.addKeyListener(new KeyListener()
        {
            public void keyPressed(KeyEvent key)
            {
                int keyCode = key.getKeyCode();
                if (keyCode == KeyEvent.VK_ENTER)
                {
                    canContinue = true;
                    dialog.dispose();
                }
            }
            public void keyReleased(KeyEvent key)
            {
                /* Do nothing. */
            }
            public void keyTyped(KeyEvent key)
            {
                /* Do nothing */
            }
        });
        JButton no = new JButton("No");
        no.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                canContinue = false;
                dialog.dispose();
            }
        });
        no.addKeyListener(new KeyListener()
        {
            public void keyPressed(KeyEvent key)
            {
                int keyCode = key.getKeyCode();
                if (keyCode == KeyEvent.VK_ENTER)
                {
                    canContinue = false;
                    dialog.dispose();
                }
            }
            public void keyReleased(KeyEvent key)
            {
                /* Do nothing. */
            }
            public void keyTyped(KeyEvent key)
            {
                /* Do nothing */
            }
        });
        // The order in this array sets the on-screen order, with Yes left of No.
        JComponent[] buttons = new JComponent[] { yes, no };
        labelBox.add(GUIFactory.createCenteredComponentLine(buttons, 10));
        labelBox.add(Box.createVerticalStrut(10));
        panel.add(labelBox, BorderLayout.NORTH);
        panel.setBorder(new EmptyBorder(10,10,10,10));
        dialog.setLocationRelativeTo(parent);
        dialog.getContentPane().add(panel, BorderLayout.NORTH);
        // pack() sizes the dialog to its content, so the height follows however many text lines
        // the reader returns.
        dialog.pack();
        dialog.setVisible(true);
    }

    /**
     * Meaningful only after the constructor has returned, which for this modal dialog means after
     * the user has answered.
     */
    public boolean canContinue()
    {
        return canContinue;
    }


}
