/*
 * Builds a table of answer tallies for one item. Each student who is not excluded has their answer
 * to the item counted, and each count becomes a row showing that count as a percentage of the
 * student total. intModel reads the AssessmentAnalysisModel and uses SimpleResponseModel as a
 * counter keyed by answer text. SimpleComparator then sorts the rows, either by collating the
 * response text or by student count. Blank answers are counted under a separate "(No Response)"
 * key, and when present they are appended after the sort so they form the last row.
 */
package com.ti.nav.aat.model;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ItemAnalysisByResponseTableModel extends ColumnDataTableModel
{
   private AssessmentAnalysisModel aam;
   private ItemId itemId;
   private ItemAnalysisByResponseModel[] items;
   /**
    * Rows of ItemAnalysisByResponseModel. intModel fills and orders this list, and the constructor
    * then hands it to setRows.
    */
   private List responses = new ArrayList();
   /**
    * Collation rules that SimpleComparator uses when it orders response text in non-numeric mode.
    */
   private String rules="< a,A< b,B< c,C< d,D< e,E< f,F< g,G< h,H< i,I< j,J< k,K< l,L< m,M< n,N< o,O< p,P< q,Q< r,R< s,S< t,T< u,U< v,V< w,W< x,X< y,Y< z,Z1<2<3<4<5<6<7<8<9";
   
   /**
    * Created in intModel. Its numeric mode is switched to match the item type just before the
    * sort.
    */
   private SimpleComparator comparator;
   
   public ItemAnalysisByResponseTableModel(AssessmentAnalysisModel aam, ItemId itemid)
   {
      this.aam = aam;
      this.itemId = itemid;
      // intModel()을 호출한다.
      this.intModel();
      // Must come after intModel, because the rows are copied from the responses list that
      // intModel fills.
      setRows(responses.toArray());
   }

   /**
    * Student가 타입한 답변들을 response 답변별로 정렬하여 저장한다.
    */
   private void intModel()
   { 
   	 // 정렬을 위한 Comparator 객체를 생성한다.
   	 try {
   	 	// The RuleBasedCollator constructor parses the rules and may throw ParseException, which
   	 	// this try block catches.
   	 	comparator = new SimpleComparator(this,rules);
   	 } catch (Exception e) { }
      HashMap responseMap = new HashMap();
      aam.getItemModels();
      // Denominator for the percentage of every row, including the no-response row.
      int NumberOfStudents = aam.getNumberOfStudents();
      List resultModels = aam.getStudentResultsModels();   
      ItemModel itemModel = aam.getItemModel(itemId);
			StudentResultsModel resultsModel = null;
			StudentItemResponseModel responseModel = null;
			ItemAnalysisByResponseModel itemResponseModel = null;
			String response = null;
      String answer = null;
      String noResponse = "(No Response)";
      SimpleResponseModel simpleresponseModel = null;   
			SimpleResponseModel noResponseModel = null;
			for (int k=0; k< resultModels.size(); k++)
			{
			   resultsModel = (StudentResultsModel) resultModels.get(k);
			   // An excluded student adds to no tally.
			   if (resultsModel.getExcluded().equals(Boolean.TRUE))
		 	 	    continue;
			   else
			   {
			   	responseModel = resultsModel.getStudentItemResponse(itemId);
			   	response = responseModel.getStudentResponse();
          answer = responseModel.getStudentAnswer();
			   	
          // A null or empty answer is counted as no response rather than as its own answer.
          if ( (answer != null) && (answer.length() > 0))
			   	{
			   	  // The first student with a given answer creates its counter with count 1 and
			   	  // keeps that student's response text. Later students with the same answer only
			   	  // raise the count.
			   	  simpleresponseModel = (SimpleResponseModel) responseMap.get(answer);
            if (simpleresponseModel == null)
            	responseMap.put(answer, new SimpleResponseModel(answer,response,1));
            else            	
            	simpleresponseModel.setCount(simpleresponseModel.getCount()+1);
			   	}
			   	else
			   	{
			   		// All blank answers share one counter under the noResponse key.
			   		// noResponseModel keeps a reference to it for use after the loop.
			   		noResponseModel = (SimpleResponseModel) responseMap.get(noResponse);
			   		if (noResponseModel == null)
			   		{
			   			noResponseModel = new SimpleResponseModel(noResponse,response,1);
			   			responseMap.put(noResponse,noResponseModel);
			   		}
			   		else
			   			noResponseModel.setCount(noResponseModel.getCount()+1);
			   	}			   	            	
			   	
			   }       
			}			
			
			// Item 객체를 넣는다.
			Iterator keys = responseMap.keySet().iterator();
			ItemAnalysisByResponseModel modelTemp = null;
			SimpleResponseModel simpleModel = null;
			Object responseTemp = null;
			while (keys.hasNext())
			{
				responseTemp = keys.next();
				// Left out here so the no-response row does not take part in the sort.
				if (responseTemp.equals(noResponse))
				  continue;
				  
		   	simpleModel = (SimpleResponseModel) responseMap.get(responseTemp);
		   	// For example, 3 of 12 students gives getPercentage(3, 12), which returns "25".
		   	modelTemp = new ItemAnalysisByResponseModel(simpleModel.getAnswer(),simpleModel.getResponse(),getPercentage(simpleModel.getCount(),NumberOfStudents),simpleModel.getCountI());
		   	responses.add(modelTemp);
			}
			// Single-choice items are ordered by collating the response text. Every other item
			// type is ordered by student count, largest first.
			if (itemModel.isSingleChoiceResponseType())
			{
				// single-choice 문제일 경우 답변 순서로 정렬한다.
				comparator.setNumeric(false);			  	
			}
			else
			{
				// multi-choice 문제일경우 학생의 수별로 정렬한다.
				comparator.setNumeric(true);
			}
			// The sort runs before the no-response row is added, which keeps that row at the end.
			Collections.sort(responses,comparator);
			

      // 노답을 하나의 마지막 레코드로 삽입한다.
			if ( noResponseModel != null)
      {
      	// noResponseModel is non-null only if some student's answer was blank. Its row is appended
      	// after the others.
      	if (noResponseModel.getCount() >0)
        {
           ItemAnalysisByResponseModel noResponseModelTemp =
             new ItemAnalysisByResponseModel(noResponse,noResponse,getPercentage(noResponseModel.getCount(),NumberOfStudents),noResponseModel.getCountI());
           responses.add(noResponseModelTemp);
        }
      }
			
    }
    
    // 퍼센트를 구해서 String으로 반환한다.
    public String getPercentage(int count, int total)
    {
		  // For example, count 1 and total 3 give 33.333…, which is formatted as "33.33". If total
		  // is zero, the double division yields infinity or NaN instead of throwing.
		  double value = ((double)count / (double)total) * 100;
		  // Uses the default locale, so the decimal separator and any grouping follow that locale.
		  NumberFormat formater = NumberFormat.getNumberInstance();
		  formater.setMaximumFractionDigits(2);		  
      String percent = formater.format(value);		  
      return percent;
    }    
   
    /**
     * 답변별 학생 수를 저장하는 클래스
     */
   class SimpleResponseModel
   {
    private String answer;
    private String response;
    private int count;
    
    public SimpleResponseModel(String answer, String response, int count)
    {
      this.answer = answer;
      this.response = response;
      this.count = count;			
    }
      
    public int getCount()
    {
      return count;
    }
    public void setCount(int count)
    {
      this.count = count;
    }
    public String getAnswer()
    {
      return answer;
    }
    public void setAnswer(String answer)
    {
      this.answer = answer;
    }
    public String getResponse()
    {
      return response;
    }
    public void setResponse(String response)
    {
      this.response = response;
    }
    /**
     * Returns the count boxed as an Integer, the form the ItemAnalysisByResponseModel constructor
     * receives.
     */
    public Integer getCountI()
    {
    	return new Integer(count);
    }
   }	
   
   
   
  /**
   * This class is used for sorting.
   * In non-numeric mode it compares the responses using the collating rules.
   * In numeric mode it compares the number of students as numbers
   * and sorts in descending order.
   */
   static class SimpleComparator extends RuleBasedCollator
   {
   	/**
   	 * Stays false unless the three-argument constructor or setNumeric changes it.
   	 */
   	private boolean numeric = false;
    private final ItemAnalysisByResponseTableModel model;

    /**
     * Constructor.
     * @param rules Rule-based collating rule.
     * @param numeric true for numeric compare.
     */
    public SimpleComparator(ItemAnalysisByResponseTableModel model, String rules, boolean numeric) throws ParseException
    {
      super(rules);
      this.model = model;
      this.numeric = numeric;
    }
    
    public SimpleComparator(ItemAnalysisByResponseTableModel model, String rules) throws ParseException
    {
      super(rules);
      this.model = model;
    }
	
    public SimpleComparator(ItemAnalysisByResponseTableModel model) throws ParseException
    {
      // Uses the rules string of the given model.
      super(model.rules);
      this.model = model;
    }
    
    
    /**
     * @see java.util.Comparator#compare(Object, Object)
     */
    public synchronized int compare(Object o1, Object o2)
    {
      // Any other pair is passed to Collator.compare(Object, Object), which treats both arguments
      // as Strings.
      if( o1 instanceof ItemAnalysisByResponseModel && o2 instanceof ItemAnalysisByResponseModel )
      {
        ItemAnalysisByResponseModel columnData1 = (ItemAnalysisByResponseModel)o1;
        ItemAnalysisByResponseModel columnData2 = (ItemAnalysisByResponseModel)o2;
				
        // Compare responses.
        if (!numeric)
        {
        	// Collates the two response texts under the rules.
        	return super.compare(columnData1.getResponse(), columnData2.getResponse());
        }
        else
        {
          // Compare number of students, descending.
          int val = columnData1.getNumberOfStudents().compareTo(columnData2.getNumberOfStudents());
         	// Negation makes the order descending. For example, counts 5 and 2 give a positive
         	// compareTo, which becomes negative, so the 5-student row sorts first. Equal counts
         	// return 0, and Collections.sort is stable, so such rows keep their earlier order.
         	if (val != 0)
         	  return -val;
         	else
         	  return val;
        }
      }
      else
      {
        return super.compare(o1, o2);
      }
    } // end compare
  
    /**
     * intModel calls this right before sorting.
     */
    public void setNumeric(boolean numeric)
    {
    	this.numeric = numeric;
    }
   		   	   
   }
}
