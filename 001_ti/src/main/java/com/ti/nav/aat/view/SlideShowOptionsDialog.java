package com.ti.nav.aat.view;

import com.ti.nav.control.NavAppAction;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavButton;
import com.ti.nav.view.NavCheckBox;
import com.ti.nav.view.NavDialog;
import com.ti.nav.view.NavLabel;
import com.ti.nav.view.NavOptionPane;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
* This class determines the choices that are available for the classroom mode
* slide show feature. Currently, this includes whether or not the text, image and
* graph slides are included and if the question graph correct answers are shown.
*/
public class SlideShowOptionsDialog extends NavDialog
{
    /**
     * Field initializers run after the NavDialog constructor returns, so these icons and
     * imagePanel exist before initGUI uses them. If a resource is missing, getResource returns
     * null and the ImageIcon constructor throws, so the dialog cannot be built.
     */
    private NavAppAction confirmAction;
    private NavAppAction cancelAction;
    private NavCheckBox textSlidesCheck;
    private NavCheckBox graphSlidesCheck;
    private NavCheckBox imageSlidesCheck;
    private NavCheckBox showCorrectCheck;
    private NavCheckBox includeSAGraphCheck;

    public static final String NAV_ID = "SlideShowOptions";
    JLabel imageLabel, textLabel,graphHighLightLabel,answeGraphLabel;
    ImageIcon imageDisabledIcon = new ImageIcon(getClass().getResource("/images/classAnalysis/ss_imageDisabled.gif"));
    ImageIcon graphHighLightDisabledIcon = new ImageIcon(getClass().getResource("/images/classAnalysis/ss_graphHighlightDisabled.gif"));
    ImageIcon graphHighLightOffIcon = new ImageIcon(getClass().getResource("/images/classAnalysis/ss_graphHighlightOff.gif"));
    ImageIcon graphHighLightOnIcon = new ImageIcon(getClass().getResource("/images/classAnalysis/ss_graphHighlightOn.gif"));
    ImageIcon imageOnIcon = new ImageIcon(getClass().getResource("/images/classAnalysis/ss_imageOn.gif"));
    ImageIcon answerGraphDisabledIcon =  new ImageIcon(getClass().getResource("/images/classAnalysis/ss_shortAnswerGraphDisabled.gif"));
    ImageIcon answerGraphOffIcon =  new ImageIcon(getClass().getResource("/images/classAnalysis/ss_shortAnswerGraphOff.gif"));
    ImageIcon answerGraphOnIcon =  new ImageIcon(getClass().getResource("/images/classAnalysis/ss_shortAnswerGraphOn.gif"));
    ImageIcon textDisabledIcon = new ImageIcon(getClass().getResource("/images/classAnalysis/ss_textDisabled.gif"));
    ImageIcon textOnIcon = new ImageIcon(getClass().getResource("/images/classAnalysis/ss_textOn.gif"));
    JPanel imagePanel = new JPanel();

    private boolean launched = false;
    

    /**
    * Standard Java constructor.
    * @param owner indicates the parent frame of this dialog.
    */
    public SlideShowOptionsDialog(Frame owner, NavAppView navAppView)
    {
        super(owner,NAV_ID,navAppView,true);
        confirmAction = new ConfirmAction();
        cancelAction = new CancelAction();
        
        initGUI();
        // Set only after initGUI, so show() never refreshes the preview icons before the
        // checkboxes and labels exist.
        launched = true;
    }



    private void initGUI()
    {
        setResizable(false);
        
	    JComponent contentPane = (JComponent)getContentPane();
	    contentPane.setLayout(new BorderLayout());
	    contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

	    NavLabel label = new NavLabel("Heading",this);
	    contentPane.add(label, BorderLayout.NORTH);
	    
	    //Create a vertical box and add all the panels to it
        Box mainPanel = Box.createVerticalBox();
        JPanel subCheckPanel = new JPanel();
        // Five rows, one for each checkbox added below.
        subCheckPanel.setLayout(new GridLayout(5,1));

        // Container.add returns its argument, so each field holds the checkbox that was just
        // placed in the grid.
        textSlidesCheck =  (NavCheckBox)subCheckPanel.add(new NavCheckBox("IncludeTextSlides",this,true));
        imageSlidesCheck = (NavCheckBox)subCheckPanel.add(new NavCheckBox("IncludeImageSlides",this, true));
        graphSlidesCheck = (NavCheckBox)subCheckPanel.add(new NavCheckBox("IncludeGraphSlides",this, true));
        showCorrectCheck = (NavCheckBox)subCheckPanel.add(new NavCheckBox("ShowCorrect",this, true));
        includeSAGraphCheck = (NavCheckBox)subCheckPanel.add(new NavCheckBox("IncludeShortAnswerGraph",this, true));

        //Indent some of the Checkboxes
        showCorrectCheck.setBorder(BorderFactory.createEmptyBorder(0,20,0,0));
        includeSAGraphCheck.setBorder(BorderFactory.createEmptyBorder(0,20,0,0));
        
        // Keep the preview icons in sync with the checkboxes
        textSlidesCheck.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                textSlidesCheckActionPerformed();
            }
        });

        imageSlidesCheck.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                imageSlidesCheckActionPerformed();
            }
        });
        
        graphSlidesCheck.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                graphSlidesCheckActionPerformed();
            }
        });
        
        showCorrectCheck.addActionListener(new java.awt.event.ActionListener()
        {
           public void actionPerformed(ActionEvent e)
           {
               showCorrectCheckActionPerformed();
           }
        });
        
        includeSAGraphCheck.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                includeSAGraphCheckActionPerformed();
            }
        });
        
        //Add Labels for the checked boxes -- order is important here
        textLabel = new JLabel(textOnIcon);
        textLabel.setDisabledIcon(textDisabledIcon);
        imageLabel = new JLabel(imageOnIcon);
        imageLabel.setDisabledIcon(imageDisabledIcon);
        // Starts with the off icon even though ShowCorrect is checked by default. executeAll on
        // the first show swaps in the matching icon.
        graphHighLightLabel = new JLabel(graphHighLightOffIcon);
        graphHighLightLabel.setDisabledIcon(graphHighLightDisabledIcon);
        answeGraphLabel = new JLabel(answerGraphOnIcon);
        answeGraphLabel.setDisabledIcon(answerGraphDisabledIcon);       
	
        
        // The add order sets the left-to-right order of the preview icons: text, image, graph
        // highlight, short answer graph.
        imagePanel.add(textLabel);
        imagePanel.add(imageLabel);
        imagePanel.add(graphHighLightLabel);
        imagePanel.add(answeGraphLabel);
        
        //compile the main ideas
        mainPanel.add(subCheckPanel);
        mainPanel.add(imagePanel);
        contentPane.add(mainPanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0,0));
        NavButton btnOK = new NavButton(confirmAction);
        // Pressing Enter in the dialog fires the confirm action.
        getRootPane().setDefaultButton(btnOK);
        buttonPanel.add(btnOK);
        
        // btnOK is reused for the cancel button. The default button set above stays the OK button.
        btnOK = (NavButton)buttonPanel.add(new NavButton(cancelAction));
        contentPane.add(buttonPanel, BorderLayout.SOUTH);        
    }



    /**
    * Show the dialog centered. Until the dialog has been confirmed, the preview
    * icons are refreshed from the checkbox states first.
    */
    public void show()
    {
        // setSelected does not fire ActionListeners, so the setters leave the icons stale. This
        // call brings them back in line with the checkboxes. After the dialog has been confirmed,
        // the refresh is skipped.
        if( !confirmed && launched ){
            executeAll();
        }
	    // Packing first gives the dialog its final size, so centering uses the real dimensions.
	    this.pack();
        centerDialog();
        super.show();
    }
    
    
    
    /**
    * Returns boolean indicating whether the text slides were chosen to be included.
    * Default state is true.
    */
    public boolean isTextSlidesIncluded()
    {
        return textSlidesCheck.isSelected();
    }



    /**
    * Sets whether or not text slides are included.
    */
    public void setTextSlidesIncluded(boolean flag)
    {
        textSlidesCheck.setSelected(flag);
    }



    /**
    * Returns boolean indicating whether the graph slides were chosen to be included.
    * Default state is true.
    */
    public boolean isGraphSlidesIncluded()
    {
        return graphSlidesCheck.isSelected();
    }



    /**
    * Sets whether or not graph slides are included.
    */
    public void setGraphSlidesIncluded(boolean flag)
    {
        graphSlidesCheck.setSelected(flag);
    }



    /**
    * Returns boolean indicating whether the image slides were chosen to be included.
    * Default state is true.
    */
    public boolean isImageSlidesIncluded()
    {
        return imageSlidesCheck.isSelected();
    }



    /**
    * Sets whether or not image slides are included.
    */
    public void setImageSlidesIncluded(boolean flag)
    {
        imageSlidesCheck.setSelected(flag);
    }



    /**
    * Returns boolean indicating whether the correct responses were chosen to be shown.
    * Default state is true.
    */
    public boolean isCorrectResponseShown()
    {
        return showCorrectCheck.isSelected();
    }


    /**
    * Sets whether or not the correct response is shown in question graphs.
    */
    public void setCorrectResponseShown(boolean flag)
    {
        showCorrectCheck.setSelected(flag);
    }



    /**
    * Returns boolean indicating whether the short answer graph was chosen to be
    * included. Default state is true.
    */
    public boolean isGraphIncludedForSA()
    {
        return includeSAGraphCheck.isSelected();
    }


    /**
    * Sets whether or not graphs are included for short answer questions.
    */
    public void setGraphIncludedForSA(boolean flag)
    {
        includeSAGraphCheck.setSelected(flag);
    }



    /**
    * Returns boolean indicating whether the data has been confirmed for use or not ie. 
    * The OK button was pressed.
    */
    public boolean isConfirmed()
    {
        return confirmed;
    }

    
    
   /**
    * Require (at least) that the user verify if at least one slide type is selected.
    */ 
   protected boolean validateData()
   {
      boolean valid = false;
      NavAppResources r = getNavAppResources();
      
      // Only the three slide types count. ShowCorrect and the short answer graph option alone do
      // not satisfy this rule. The warning is shown before false is returned.
      if( !isTextSlidesIncluded() && !isGraphSlidesIncluded() && !isImageSlidesIncluded()){
          valid = false;
          NavOptionPane.showMessageDialog("OneSlideTypeRequired",this,r);
      }else{
          valid = true;
      }
      
      return valid;
   }



    /**
    * Generic action to define JMenuItem text and tooltip text.
    */
    protected static class GenericAction extends NavAppAction
    {
        /**
         * Default resource id used when no navId is given. Every action built through the
         * one-argument constructor shares it.
         */
        private static final String NAV_ID = "SlideShowOptionsDialogActions";
        private final SlideShowOptionsDialog dialog;


        public GenericAction(SlideShowOptionsDialog dialog)
        {
            this(dialog, NAV_ID);
        }


        public GenericAction(SlideShowOptionsDialog dialog, String navId)
        {
            super(navId, dialog.getNavAppView(), dialog);
            this.dialog = dialog;
        }



        /**
         * Does nothing. Subclasses supply the behaviour.
         */
        public void actionPerformed(ActionEvent e)
        {
        }

    }


    private void executeAll()
    {
        // The order has no effect on the result. The graph handler changes only enabled states,
        // and the last two change only icons. A disabled JLabel shows its disabled icon whatever
        // icon is set.
        textSlidesCheckActionPerformed();
        imageSlidesCheckActionPerformed();
        graphSlidesCheckActionPerformed();
        includeSAGraphCheckActionPerformed();
        showCorrectCheckActionPerformed();
    }
    
    private void textSlidesCheckActionPerformed()
    {
        if (textSlidesCheck.isSelected()){
            textLabel.setEnabled(true);
        }
        else{
            textLabel.setEnabled(false);
        }
    }
    
    
    private void imageSlidesCheckActionPerformed()
    {
        if (imageSlidesCheck.isSelected()){
            imageLabel.setEnabled(true);
        }
        else{
            imageLabel.setEnabled(false);
        }
    }
    
    
    private void graphSlidesCheckActionPerformed()
    {
        // Unchecking graph slides disables the two dependent checkboxes but keeps their selected
        // state. isCorrectResponseShown and isGraphIncludedForSA still report the earlier choice.
        if(!graphSlidesCheck.isSelected()){
           showCorrectCheck.setEnabled(false);
           includeSAGraphCheck.setEnabled(false);
           answeGraphLabel.setEnabled(false);
           graphHighLightLabel.setEnabled(false);
        }else{
            showCorrectCheck.setEnabled(true);
            includeSAGraphCheck.setEnabled(true);
            answeGraphLabel.setEnabled(true);
            graphHighLightLabel.setEnabled(true);
        }
    }
    
    public void showCorrectCheckActionPerformed()
    {
        if(showCorrectCheck.isSelected()){
            graphHighLightLabel.setIcon(graphHighLightOnIcon);
        }else{
            graphHighLightLabel.setIcon(graphHighLightOffIcon);
        }
    }
    
    
    private void includeSAGraphCheckActionPerformed()
    {
        if(includeSAGraphCheck.isSelected()){
            answeGraphLabel.setIcon(answerGraphOnIcon);
        }else{
            answeGraphLabel.setIcon(answerGraphOffIcon);
        }
    }
}
