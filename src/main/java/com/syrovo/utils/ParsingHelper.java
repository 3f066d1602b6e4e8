/*
 * Turns JSON response strings into the app's pojo objects with Gson, and turns DriverData and
 * DriverDataTemp objects back into JSON. Each method builds its own Gson, makes one fromJson or
 * toJson call inside a try block and returns null instead of throwing when that call fails. A
 * JsonSyntaxException is written to DebugLog, and any other exception is dropped without logging.
 * The only shared state is the single instance returned by getInstance, and no method keeps data
 * between calls, so callers must null-check every result.
 */
package com.syrovo.utils;

import com.syrovo.pojo.CountryList;
import com.syrovo.pojo.DriverData;
import com.syrovo.pojo.DriverDataHeader;
import com.syrovo.pojo.DriverDataHeaderTemp;
import com.syrovo.pojo.DriverDataTemp;
import com.syrovo.pojo.GenericResponse;
import com.syrovo.pojo.driverdocumentpojo.DriverDocumentHeader;
import com.syrovo.pojo.driverdocumentpojo.DriverDouments;
import com.syrovo.pojo.orderdatapojo.OrderDataHeader;
import com.syrovo.pojo.ratingpojo.RatingHeader;
import com.syrovo.pojo.ridehistorypojo.RideDataListHeader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * @category Parsing / converting String to respective pojo class.
 */
public class ParsingHelper
{
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static ParsingHelper ourInstance = new ParsingHelper();

    public static ParsingHelper getInstance()
    {
        return ourInstance;
    }

    /**
     * Private so that ourInstance stays the only instance.
     */
    private ParsingHelper()
    {
    }

    // Generic Response Parsing
   public GenericResponse genericResponseParsing(String strResponse)
    {
        // Stays null when parsing throws, so the caller sees null rather than an exception.
        GenericResponse header = null;
        try
        {
            // A fresh Gson per call means nothing is shared between calls or threads.
            Gson gson = new Gson();
            // Gson returns null for a null input string, so a null response also yields a null
            // header rather than an exception.
            header = gson.fromJson(strResponse, GenericResponse.class);
        }
        catch (JsonSyntaxException e)
        {
            // Malformed JSON, or JSON whose field types do not fit GenericResponse, ends up here;
            // the message is logged and null is returned.
            DebugLog.e("JsonSyntaxException :" + e);
        }
        catch (Exception e)
        {

        }
        return header;
    }
    // Parsing the String to CountryList pojo class object
    public CountryList countryCodeParsing(String strResponse) {
        CountryList header = null;
        try {
            Gson gson = new Gson();
            // Same pattern as genericResponseParsing: a failed parse leaves header null.
            header = gson.fromJson(strResponse, CountryList.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
        } catch (Exception e) {

        }
        return header;
    }

    // Parsing the String to DriverDatTemp pojo class Object
    public DriverDataTemp driverDataTempPArsing(String strResponse) {
        DriverDataTemp header = null;
        try {
            Gson gson = new Gson();
            header = gson.fromJson(strResponse, DriverDataTemp.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
        } catch (Exception e) {

        }
        return header;

    }

    // Parsing the String to DriverData pojo class Object
    public DriverData driverDataPArsing(String strResponse) {
        DriverData header = null;
        try {
            Gson gson = new Gson();
            header = gson.fromJson(strResponse, DriverData.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
        } catch (Exception e) {

        }
        return header;
    }

    // Parsing the String to Driver Document HEader pojo class Object
    public DriverDocumentHeader driverDocumentHeaderParsing(String strResponse) {
        DriverDocumentHeader header = null;
        try {
            Gson gson = new Gson();
            // Gson fills fields by matching JSON keys; keys with no matching field are skipped,
            // and fields with no key keep their Java defaults.
            header = gson.fromJson(strResponse, DriverDocumentHeader.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
        } catch (Exception e) {

        }
        return header;
    }

    // Parsing the String to Driver Document  pojo class Object
    public DriverDouments driverDocumentParsing(String strResponse) {
        DriverDouments header = null;
        try {
            Gson gson = new Gson();
            header = gson.fromJson(strResponse, DriverDouments.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
        } catch (Exception e) {

        }
        return header;
    }

    // Parsing the String to driverDataHeader HEader pojo class Object
    public DriverDataHeader driverDataHeaderParsig(String strResponse) {
        DriverDataHeader header = null;
        try {
            Gson gson = new Gson();
            header = gson.fromJson(strResponse, DriverDataHeader.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
        } catch (Exception e) {

        }
        return header;
    }


    /**
     * Parses into the temporary header type, with the same null-on-failure contract as
     * driverDataHeaderParsig.
     */
    public DriverDataHeaderTemp driverDataHeaderTempParsig(String strResponse) {
        DriverDataHeaderTemp header = null;
        try {
            Gson gson = new Gson();
            header = gson.fromJson(strResponse, DriverDataHeaderTemp.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
        } catch (Exception e) {

        }
        return header;
    }

    // concverting the Driver Data pojo class to String
    public String convertUserDataPojoToString(DriverData userData){
        String json = null;
        try {
            Gson gson = new Gson();
            // Gson writes a null userData as the text null, so json is non-null even when the pojo
            // is missing.
            json = gson.toJson(userData);

        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :"+e);
        }catch (Exception e){

        }
        // Null here only if toJson threw.
        return json;
    }
    // concverting the Driver Data Temp  pojo class to String
    public String convertUserDataTempPojoToString(DriverDataTemp userData){
        String json = null;
        try {
            Gson gson = new Gson();
            // Same serialization as convertUserDataPojoToString; a null userData also gives the
            // text null.
            json = gson.toJson(userData);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :"+e);
        }catch (Exception e){

        }
        return json;


    }
    // Parsing the String to Ride List Data HEader pojo class Object
    public RideDataListHeader rideDataListHeaderParsing(String strressponse){
        RideDataListHeader header = null;
        try{
            Gson gson = new Gson();
            header = gson.fromJson(strressponse,RideDataListHeader.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :"+e);
        }catch (Exception e){

        }
        return header;
    }

    // Parsing the String to Rating HEader pojo class Object
    public RatingHeader ratingHeaderParsing(String strResponse){
        RatingHeader header = null;
        try{
            Gson gson = new Gson();
            // An empty JSON object still yields a non-null RatingHeader whose fields hold default
            // values.
            header = gson.fromJson(strResponse,RatingHeader.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :"+e);
        }catch (Exception e){

        }
        return header;
    }

    // Parsing the String to Order HEader pojo class Object
    public OrderDataHeader orderDataParsing(String strResponse){
        OrderDataHeader header = null;
        try{
            Gson gson = new Gson();
            header = gson.fromJson(strResponse,OrderDataHeader.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :"+e);
        }catch (Exception e){

        }
        return header;
    }

}
