package com.ti.eps.util.profiles;

/**
 * A fixed set of profile property keys. The private constructor means only these constants exist,
 * so two properties can be compared with ==. toString() returns the full key.
 */
public class UserProperty {
  private final String name;
  /**
   * Every key gets this prefix. For example, ResourceDir's key is "App.defaults.resourceDir".
   */
  private final static String ad = "App.defaults.";

  /**
   * The key is final, so a constant's key string never changes after class loading.
   */
  private UserProperty(String name) {
    this.name = name;
  }

  /**
   * Returns the prefixed key, not the field name. Renaming a field leaves its key unchanged, but
   * editing the string changes the key.
   */
  public String toString() {
    return name;
  }

  // the default path for the resource directory
  public final static UserProperty ResourceDir =
      new UserProperty(ad + "resourceDir");

  public final static UserProperty ItemExpanded =
      new UserProperty(ad + "itemExpanded");

  /**
   * The key string "statusOfComplete" differs from the field name.
   */
  public final static UserProperty StatusOfCompleteness =
      new UserProperty(ad + "statusOfComplete");


  public final static UserProperty AssessmentType =
      new UserProperty(ad + "assessmentType");

  public final static UserProperty ImagePos =
      new UserProperty(ad + "imagePos");
      
  
      
//General profile data  

  // full path to the current Assessment directory
  public final static UserProperty AssessmentDir =
      new UserProperty(ad + "assessmentDir");

  // default show Hint
  public final static UserProperty ShowHint =
      new UserProperty(ad + "showHint");

  // full name of the author
  public final static UserProperty AuthorName =
      new UserProperty(ad + "authorName");

  // default assessment scoring type
  public final static UserProperty Scoring =
      new UserProperty(ad + "scoring");

  // default assessment creation date
  public final static UserProperty Date =
      new UserProperty(ad + "date");

  // default assessment source
  public final static UserProperty Source =
      new UserProperty(ad + "source");

  // default assessment version
  public final static UserProperty Version =
      new UserProperty(ad + "version");
      
  // default assessment topic
  public final static UserProperty Topic =
      new UserProperty(ad + "topic");
      
  // default assessment gradeLevel
  public final static UserProperty GradeLevel =
      new UserProperty(ad + "gradeLevel");
     
  // default assessment curriculumObjectives
  public final static UserProperty CurriculumObjectives =
      new UserProperty(ad + "curriculumObjectives");

  
// Default Question Data
  
  // default question rubric
  public final static UserProperty Rubric =
      new UserProperty(ad + "rubric");

  // default question note
  public final static UserProperty Note =
      new UserProperty(ad + "note");

  // default question hint
  public final static UserProperty Hint =
      new UserProperty(ad + "hint");

  // default question show feedback
  public final static UserProperty ShowFeedback =
      new UserProperty(ad + "showFB");

  // default question correct answer feedback
  public final static UserProperty CorrectAnswFeedback =
      new UserProperty(ad + "correctAnswFB");

  // default question incorrect answer feedback
  public final static UserProperty IncorrectAnswFeedback =
      new UserProperty(ad + "incorrectAnswFB");

  // default question intended learning tool
  public final static UserProperty IntendedLearningTool =
      new UserProperty(ad + "intendedLearningTool");
      
//Default Publishing Parameters
      
  // default application variable name
  public final static UserProperty AppVarName =
      new UserProperty(ad + "appVarName");
      
  // default assessment delete after use
  public final static UserProperty DeleteAfterUse =
      new UserProperty(ad + "deleteAfterUse");
      
  // default assessment echo
  public final static UserProperty Echo =
      new UserProperty(ad + "echo");    
      
  // default assessment copyright
  public final static UserProperty Copyright =
      new UserProperty(ad + "copyright");    
      
  // default assessment copyright owner
  public final static UserProperty CopyrightOwner =
      new UserProperty(ad + "copyrightOwner");    
     
  // default assessment copyright year
  public final static UserProperty CopyrightYear =
      new UserProperty(ad + "copyrightYear");
  
  // default screen resolution
  public final static UserProperty ScreenResolution =
      new UserProperty(ad + "screenResolution");
  
//Default Profile Modes  
  
  // default show profile dialog
  public final static UserProperty ShowProfileDialog =
	      new UserProperty(ad + "showProfileDialog");
  
  // default prompt for doc. title
  public final static UserProperty PromptForDocTitle =
	      new UserProperty(ad + "promptForDocTitle");
   
//optional behaviors  
  
  public final static UserProperty DeviceFolder =
	      new UserProperty(ad + "deviceFolder");
  
  public final static UserProperty DeviceFolderList =
	      new UserProperty(ad + "deviceFolderList");
  
  public final static UserProperty MemoryLocation =
	      new UserProperty(ad + "memoryLocation");
    
  public final static UserProperty RequireDeviceLogin =
	      new UserProperty(ad + "requireDeviceLogin");
  
  public final static UserProperty DeleteAnswerFile =
	      new UserProperty(ad + "deleteAnswerFile");

  public final static UserProperty DeleteAssignmentFile =
	      new UserProperty(ad + "deleteAssignmentFile");
  
  public final static UserProperty PromptForParameters =
	      new UserProperty(ad + "promptForParameters");
  
//Spellchecker options
  
  public final static UserProperty SpellIgnoreIrregularCaps =
	      new UserProperty(ad + "ignoreIrregularCaps");

  /**
   * The Spell fields drop the "Spell" prefix in their keys. For example, SpellIgnoreFirstCaps maps
   * to "App.defaults.ignoreFirstCaps".
   */
  public final static UserProperty SpellIgnoreFirstCaps =
	      new UserProperty(ad + "ignoreFirstCaps");

  public final static UserProperty SpellIgnoreUpper =
	      new UserProperty(ad + "ignoreUpper");

  public final static UserProperty SpellIgnoreDoubleWords =
	      new UserProperty(ad + "ignoreDoubleWords");

  public final static UserProperty SpellIgnoreWordsWithNumbers  =
	      new UserProperty(ad + "ignoreWordsWithNumbers");
  
  //temp session only properties
  
  public final static UserProperty SessionAssessmentDir =
	      new UserProperty(ad + "sessionAssessmentDir");
  
  /**
   * The session properties use the same "App.defaults." prefix as the others. Nothing in this
   * class marks them as session-only.
   */
  public final static UserProperty SessionResourceDir =
	      new UserProperty(ad + "sessionResourceDir");
  
  public final static UserProperty SessionSpellDiagSizeLoc =
	      new UserProperty(ad + "sessionSpellDiagSizeLoc");
  
  // full path to the current user directory
  public final static UserProperty UserPath =
      new UserProperty(ad + "userPath");

  // full path to the current install directory
  public final static UserProperty InstallPath =
      new UserProperty(ad + "installPath");

  // name of the current profile
  public final static UserProperty ProfileName =
      new UserProperty(ad + "profileName");

  // The property controlling use of the TI LookAndFeel
  public final static UserProperty UseTILook =
      new UserProperty(ad + "useTILook");

  // The property detailing which "extended components" of the TI LAF is uses (if any)
  public final static UserProperty UseTILookExtended_1 =
      new UserProperty(ad + "useTILookExt1");

  //List of files open from device
  public final static UserProperty OpenFileList =
      new UserProperty(ad + "openFileList");
}
