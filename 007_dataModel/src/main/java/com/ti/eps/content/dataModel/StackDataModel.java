package com.ti.eps.content.dataModel;

import java.io.OutputStream;
import java.util.ArrayList;

/**
 * This interface defines the methods that must be implemented by any EQuiLL doc
 * stack data model and defines several constants used by the data model and
 * view.
 */
public interface StackDataModel extends ContainerDataModel {

  /**
   * Values for getType/setType. The two text constants are their display labels.
   */
  public static final int SelfAssessment = 0;
  public static final int Examination = 1;
  public static final String EXAMINATION_TEXT = "Examination";
  public static final String SELF_ASSESSMENT_TEXT = "Self Check";

  /**
   * Values for getAutoDelete/setAutoDelete.
   */
  public static final int DontDelete = 0;
  public static final int Delete = 1;

  // constants for the Device attribute of a stack
  public static final String General = "General";
  /**
   * Device attribute values are full display strings, so matching needs the exact text.
   */
  public static final String TI83Plus = "TI-83 Plus";
  public static final String TI84Plus = "TI-84 Plus";
  public static final String TI83PlusSE = "TI-83 Plus Silver Edition";
  public static final String TI89 = "TI-89 Family";
  public static final String TI92Plus = "TI-92 Plus";
  public static final String Voyage200 = "Voyage 200";
  /**
   * Lists six of the seven device constants; TI83PlusSE is not included.
   */
  public static final String ALL_DEVICES[] = {General, TI83Plus, TI84Plus, TI89, TI92Plus, Voyage200};

  // The default name of the device folder.
  public static final String DeviceFolderDefaultName = "main";

  // constants for the MemoryLocation attribute of a stack
  public static final int Ram = 1;
  /**
   * MemoryLocation values start at 1; 0 is not a defined location.
   */
  public static final int Archive = 2;

  /**
   * Unlike the document's marshall methods, these declare no IOException, so write failures cannot
   * reach callers as checked exceptions.
   */
  public void marshall(OutputStream bufferonly, boolean save);

  public void marshall(ArrayList items, OutputStream out, boolean save);

  /** Set the parent data model for this stack. The only guarantee is that this
   * method is called before the marshall method is called.
   * @param doc DocumentDataModel the data model that is the parent of this stack.
   */
  public void setParent(DocumentDataModel doc);

  /** Get reference to the parent of the stack.
   * @return DocumentDataModel the parent data model.
   */
  public DocumentDataModel getParent();

  public CardDataModel getChild(int index);

  public void addChild(CardDataModel cdm);

  public void removeChild(CardDataModel cdm);

  /**
   * Returns DontDelete or Delete.
   */
  public int getAutoDelete();

  public void setAutoDelete(int autoDelete);

  // Functions for getting and setting stack property values.

  /** This is a vestigial non-function. */
  public boolean getEchoState();

  /** This is a vestigial non-function. */
  public void setEchoState(boolean echoState);

  /** Indicates whether the stack type is an practice(nonscoring)or
   * test(scored/non-retry). The constants, SelfAssessment = 0 and Examination = 1, are used.
   * @return int Value that will either be SelfAssessment = 0 or Examination = 1.
   */
  public int getType();

  /** Indicates whether the stack type is an practice(nonscoring)or
   * test(scored/non-retry). The constants, SelfAssessment = 0 and Examination = 1, are used.
   * @param type int Value that will either be SelfAssessment = 0 or Examination = 1.
   */
  public void setType(int type);

  /**
   * Returns value of stack property AppVarName.
   */
  public String getAppVarName();

  /**
   * Sets value of stack property AppVarName.
   */
  public void setAppVarName(String appVarName);

  /**
   * Returns value of stack property DeviceFolder.
   */
  public String getDeviceFolder();

  /**
   * Sets value of stack property DeviceFolder.
   */
  public void setDeviceFolder(String deviceFolder);


  /**
   * Returns value of stack property MemoryLocation.
   */
  public int getMemoryLocation();

  /**
   * Sets value of stack property MemoryLocation.
   */
  public void setMemoryLocation(int memoryLocation);

  /** Indicates whether a activity requires a user name in the prereq file for
   * a valid managed assignment. The default value is false. In order to track
   * results, you must set this to true.
   * @return boolean True = user names required, otherwise false.
   */
  public boolean getRequiredDeviceLogin();

  /** Indicates whether a activity requires a user name in the prereq file for
   * a valid managed assignment. The default value is false. In order to track
   * results, you must set this to true.
   * @param isRequired boolean Set to true of user names required, otherwise false.
   */
  public void setRequiredDeviceLogin(boolean isRequired);

  /**
   * Returns value of stack property DeleteAnswerFile.
   */
  public boolean getDeleteAnswerFile();

  /**
   * Sets value of stack property DeleteAnswerFile.
   */
  public void setDeleteAnswerFile(boolean deleteAnswerFile);

  /**
   * Returns value of stack property DeleteAssignmentFile.
   */
  public boolean getDeleteAssignmentFile();

  /**
   * Sets value of stack property DeleteAssignmentFile.
   */
  public void setDeleteAssignmentFile(boolean deleteAssignmentFile);

  /**
   * Returns value of stack property Abstract.
   */
  public String getAbstract();

  /**
   * Sets value of stack property Abstract.
   */
  public void setAbstract(String abstrct);

  /**
   * Returns value of stack property Audience.
   */
  public String getAudience();

  /**
   * Sets value of stack property Audience.
   */
  public void setAudience(String audience);

  /**
   * Returns value of stack property TeachingTime.
   */
  public int getTeachingTime();

  /**
   * Sets value of stack property TeachingTime.
   */
  public void setTeachingTime(int teachingTime);

  /**
   * Returns value of stack property LearningTool.
   */
  public String getLearningTool();

  /**
   * Sets value of stack property LearningTool.
   */
  public void setLearningTool(String learningTool);

  /**
   * Returns value of stack property Course.
   */
  public String getCourse();

  /**
   * Sets value of stack property Course.
   */
  public void setCourse(String course);

  /**
   * Returns value of stack property Prerequisites.
   */
  public String getPrerequisites();

  /**
   * Sets value of stack property Prerequisites.
   */
  public void setPrerequisites(String prereqs);

  /**
   * Returns value of stack property Revision.
   */
  public int getRevision();

  /**
   * Sets value of stack property Revision.
   */
  public void setRevision(int revision);

  /**
   * Gets the questions contained in this stack as a fully flattended list.
   * @return int The number of question items in the entire stack.
   */
  public int getTotalNumberItems();
}
