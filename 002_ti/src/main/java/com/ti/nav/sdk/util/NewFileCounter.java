package com.ti.nav.sdk.util;

/**
 * Both counts are static and shared process-wide. Creating an instance resets them, the same as
 * reset().
 */
public class NewFileCounter
{
  private static int NEW_FILE_COUNT = 0;
  private static int TOTAL_FILE_COUNT = 0;

  /**
   * Constructor class for NewFileCounter
   */
  public NewFileCounter()
  {
    // forcing this to zero
    NEW_FILE_COUNT = 0;
    TOTAL_FILE_COUNT = 0;
  }

  /**
   * Returns the new file count
   * @return int the new file count
   */
  public static int getCounter()
  {
    return NEW_FILE_COUNT;
  }

  /**
   * Increment the new file count by one
   */
  public static void increment()
  {
    ++NEW_FILE_COUNT;
  }

  /**
   * Increment the new file count by another integer
   * @param i int the count we add to the new file count
   */
  public static void increment(int i)
  {
    // No bounds are checked; decrements can drive either count below zero.
    NEW_FILE_COUNT = NEW_FILE_COUNT + i;
  }

  /**
   * Decrement the new file count by one
   */
  public static void decrement()
  {
    --NEW_FILE_COUNT;
  }

  /**
   * Decrement the new file count by another integer
   * @param i int the count we subtract from the new file count
   */
  public static void decrement(int i)
  {
    NEW_FILE_COUNT = NEW_FILE_COUNT - i;
  }

  /**
   * Increments the total files count (both new and already-existing files)
   */
  public static void incrementTotalFilesOpen()
  {
    ++TOTAL_FILE_COUNT;
  }

  /**
   * Decrements the total file count
   */
  public static void decrementTotalFilesOpen()
  {
    --TOTAL_FILE_COUNT;
  }

  /**
   * Gets the total file count (both new and already-existing files)
   * @return int the total file count
   */
  public static int getTotalFilesOpen()
  {
    return TOTAL_FILE_COUNT;
  }

  /**
   * Reset the new file count and the total file count to zero
   */
  public static void reset()
  {
    NEW_FILE_COUNT = 0;
    TOTAL_FILE_COUNT = 0;
  }
}
