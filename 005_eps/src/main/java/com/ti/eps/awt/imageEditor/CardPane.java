package com.ti.eps.awt.imageEditor;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * CardPanel is a JPanel that contains a container JPanel that contains a comboBox and a card panel.
 * When the user selects an item from the comboBox, the associated panel is shown.
 *
 */
class CardPane extends JPanel
{
   // components
    CardLayout m_cardLayout;
   JPanel m_cardPanel;
   JComboBox m_jcb = new JComboBox();
   
   /**
    * Construct a CardPanel.
    * @param tabLabel a label that appears next to the comboBox
    */
   public CardPane(String tabLabel) {
      super();
      m_cardPanel = new JPanel();
      m_cardLayout = new CardLayout();
   
      initUI(tabLabel);
   }

   /**
    * Add a card to the card panel.
    * @param id the name listed in the comboBox for this card
    * @param card the component shown when the card is selected
    */
   public void addCard(String id, JComponent card) {
      // The same id is both the combo item and the CardLayout name, so the listener can show a
      // card from the selected item. Ids must be unique. The first item added to an empty combo
      // becomes selected, which shows its card.
      m_jcb.addItem(id);
      m_cardPanel.add(card, id);
   }
   
   /**
    * Lays out the comboBox with its label and the card panel.
    *
    */
   protected void initUI(String tabLabel) {
      CellConstraints cc = new CellConstraints();
      FormLayout layout = new FormLayout("FILL:default:grow",
                                         "TOP:min, BOTTOM:default");
      setLayout(layout);

      // panel used to hold combo box below
      JPanel jp = new JPanel();
      jp.setLayout(new FlowLayout(FlowLayout.CENTER));

      // listen to the comboBox and show the associated panel when the user selects an item
      m_jcb.addItemListener(new ItemListener() {
            // This fires for both deselection and selection. The selection event comes last, so
            // the selected card ends up shown.
            public void itemStateChanged(ItemEvent itemEvent) {
               m_cardLayout.show(m_cardPanel, (String) itemEvent.getItem());
            }
         });
      
      // add the combobox and its label to the panel
      JLabel comboLabel = new JLabel(tabLabel);
      // An empty tabLabel throws here. The mnemonic is always the label's first character.
      comboLabel.setDisplayedMnemonic(tabLabel.charAt(0));
      comboLabel.setLabelFor(m_jcb);
      jp.add(comboLabel);
      jp.add(m_jcb);
      add(jp, cc.xy(1, 1));
   
      m_cardPanel.setLayout(m_cardLayout);
      add(m_cardPanel, cc.xy(1, 2));
   }
   
   /**
    * Sets the selected card in the comboBox and shows the associated panel.
    * @param index the index of the card to select
    */
   public void setSelectedIndex(int index) {
       // The card changes only if the index differs from the current selection, because only then
       // is an item event fired.
       m_jcb.setSelectedIndex(index);
   }
}
