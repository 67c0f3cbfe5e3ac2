/*
 * Builds and shows a modal "Where to Buy" dialog with a purchase link and a fallback contact line,
 * and blocks inside the constructor until the dialog is dismissed. The link label, the Close
 * button and the Enter key on that button each dispose the one JDialog held in the field.
 * Disposing ends the modal wait, so the constructor returns only after the user has closed the
 * window, and constructing the object is its whole use.
 */
package com.bradania.licensing.ui.dialog;

import com.bradania.licensing.ui.NewHyperlinkLabel;
import com.bradania.ui.GUIFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Wraps a JDialog instead of extending it, so callers see no dialog methods; there is nothing to
 * call after construction.
 */
public class PurchaseDialog
{
    // Variables declaration.
    private JDialog dialog;

    // Construction.
    public PurchaseDialog(JFrame parent, String purchaseURL)
    {
        // Setup the dialog.
        dialog = new JDialog(parent, "Where to Buy", true);
        JPanel panel = new JPanel(new BorderLayout());
        Box labelBox = new Box(BoxLayout.Y_AXIS);
        labelBox.add(GUIFactory.createLeftJustifiedBox(
                "To purchase this product and find Special Offers,"));
        labelBox.add(GUIFactory.createLeftJustifiedBox(
                "please select the following link:"));
        NewHyperlinkLabel linkLabel = new NewHyperlinkLabel(purchaseURL,
                                                         purchaseURL);
        // Closes the dialog whenever the link label reports a state change; what raises that
        // change is decided inside NewHyperlinkLabel.
        linkLabel.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                dialog.dispose();
            }
        });
        labelBox.add(GUIFactory.createLeftJustifiedBox(linkLabel));
        labelBox.add(Box.createVerticalStrut(20));
        labelBox.add(GUIFactory.createLeftJustifiedBox(
                "If you can not connect to the internet, please call:"));
        labelBox.add(GUIFactory.createLeftJustifiedBox(
                "(555) 555-0100."));
        labelBox.add(Box.createVerticalStrut(20));
        JButton close = new JButton("Close");
        close.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dialog.dispose();
            }
        });
        // Enter only reaches this listener while the Close button has focus, and then acts like a
        // click; release and typed events are ignored because the press alone is enough.
        close.addKeyListener(new KeyListener()
        {
            public void keyPressed(KeyEvent key)
            {
                int keyCode = key.getKeyCode();
                if (keyCode == KeyEvent.VK_ENTER)
                {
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
        labelBox.add(new JSeparator());
        labelBox.add(Box.createVerticalStrut(5));
        labelBox.add(GUIFactory.createRightJustifiedComponentLine(close));
        labelBox.add(Box.createVerticalStrut(10));
        // The box sits in the NORTH slot of both this panel and the content pane, so it keeps its
        // preferred height and any extra dialog space stays empty below it.
        panel.add(labelBox, BorderLayout.NORTH);
        panel.setBorder(new EmptyBorder(10,10,10,10));

        // Show the dialog.
        dialog.setLocationRelativeTo(parent);
        // The size is fixed at 350 by 210 rather than packed, so all the lines above must fit
        // inside that area.
        dialog.setSize(350, 210);
        dialog.getContentPane().add(panel, BorderLayout.NORTH);
        // The dialog is modal, so this call blocks until one of the dispose calls runs; it has to
        // stay last, because anything added after it would only happen once the dialog has closed.
        dialog.setVisible(true);
    }

}
