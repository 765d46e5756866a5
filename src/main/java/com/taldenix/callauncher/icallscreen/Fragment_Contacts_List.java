/*
 * Lists the device contacts that have a phone number in a RecyclerView with sticky headers, along
 * with a search box and a row for the user's own number saved in the "pref" preferences.
 * onCreateView binds the views and starts a LoadNumberTask. loadContacts appends one map per
 * contact to the contacts list, and setupRecyclerView, which helpers reach through the static
 * showContacts, wraps that list in a new adapter and header decoration. Refresh, a saved new
 * contact and reloadContacts each clear the list before starting another task. The static
 * accessors and currentInstance let helper classes reach this fragment's private state.
 */
package com.taldenix.callauncher.icallscreen;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import unnamed.ContactsSearchWatcher;
import unnamed.PhoneNumberInputCallback;
import unnamed.DividerItemDecoration;
import unnamed.LoadNumberTask;
import unnamed.ContactDataSet;
import unnamed.ListDataProvider;
import unnamed.ContactsAdapter;

public class Fragment_Contacts_List extends Fragment implements View.OnClickListener {

    /**
     * Holds HashMaps with keys id, name, number, type and img, in display-name order; loadContacts
     * only appends, so callers clear it before a reload.
     */
    ArrayList contacts= new ArrayList();

    /**
     * findContactNumber sets this field and numberType, and loadContacts reads them right after.
     * When a lookup finds no row, both are null.
     */
    String contactNumber;

    String numberType;

    private ContactsAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Maps each capital letter to the position where it first appears; onCreateView builds it from
     * a fixed A to Z list.
     */
    public HashMap sectionIndex;

    private StickyHeadersItemDecoration scroller;
    private ContactDataSet contactsData;

    ImageView addButton,refreshButton;

    public RelativeLayout searchMainLayout,myNumberLayout;
    TextView myNumberTitle;
    public TextView myNumber;


    private ProgressWheel progressWheel;
    EditText searchBox;

    /**
     * Passed to every new ContactsAdapter; onCreateView sets it to "all".
     */
    String filter;


    /**
     * The most recent fragment whose view was created; getInstance returns null until then.
     */
    private static Fragment_Contacts_List currentInstance;

    public static CharSequence searchQuery;
    Typeface typeface;

    RelativeLayout searchLayout;

    // Accessors used by the helper classes of this fragment
    public static String readPreference(Fragment_Contacts_List fragment, String key) {
        // Forwards to the private getPreference, so a missing key reads as "0".
        return fragment.getPreference(key);
    }

    public static void showContacts(Fragment_Contacts_List fragment) {
        // Rebuilds the adapter and sticky headers from whatever the contacts list holds now.
        fragment.setupRecyclerView();
    }

    public static void writePreference(Fragment_Contacts_List fragment, String key, String value) {
        fragment.storePreference(key, value);
    }

    public static ProgressWheel getProgressWheel(Fragment_Contacts_List fragment) {
        // Null until onCreateView binds the wheel.
        return fragment.progressWheel;
    }

    public static ContactsAdapter getAdapter(Fragment_Contacts_List fragment) {
        // Null until setupRecyclerView has run once.
        return fragment.adapter;
    }


    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.activity_all_contacts,
                container, false);
        

        // Keeps the keyboard hidden when the screen opens, even though the layout has a search
        // box.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.
        	    SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        // Set first, so getInstance already returns this fragment while the rest of the view is
        // built.
        currentInstance = this;
        Log.w("msg", "hello");
        
        typeface = Typeface.createFromAsset(getActivity().getAssets(),"HelveticaNeueLTStd-Lt-large-less-greater.otf");

        addButton = (ImageView) rootView.findViewById(R.id.add);
        refreshButton = (ImageView) rootView.findViewById(R.id.refresh);

        myNumberTitle = (TextView) rootView.findViewById(R.id.mynum_title);
        myNumber = (TextView) rootView.findViewById(R.id.mynum);
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.lout_search_gra);

        TelephonyManager telephonyManager = (TelephonyManager) getActivity()
                .getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        telephonyManager.getDeviceId();
        telephonyManager.getSimSerialNumber();

        getPhoneNumber();

        Account[] accounts = AccountManager.get(getActivity()).getAccounts();
        for (Account account : accounts) {

            String name = account.name;
            if(name.startsWith("91")){
            }
            else if(name.endsWith("@gmail.com")){
            }
            else if(name.endsWith("@yahoo.com")){

            }
            else if(name.endsWith("@hotmail.com")){

            }
        }


        searchMainLayout = (RelativeLayout)rootView.findViewById(R.id.lout_search_main);
        myNumberLayout = (RelativeLayout)rootView.findViewById(R.id.mynum_main);

        progressWheel = (ProgressWheel) rootView.findViewById(R.id.progress_wheel);
        // Starts the first load; refresh, a saved new contact and reloadContacts start later ones
        // after clearing contacts.
        new LoadNumberTask(Fragment_Contacts_List.this).execute();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        // The divider is added once here; setupRecyclerView swaps only the sticky-header
        // decoration.
        recyclerView.addItemDecoration(
                new DividerItemDecoration(Fragment_Contacts_List.this, getResources()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        filter = "all";

        searchBox = (EditText)rootView.findViewById(R.id.search);

        searchBox.addTextChangedListener(new ContactsSearchWatcher(Fragment_Contacts_List.this));

        addButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        myNumberLayout.setOnClickListener(this);


        // A fixed list from "A Row item" to "Z Row item", so the index built below is A→0 through
        // Z→25 whatever the real contacts are.
        ArrayList<String> arrList = new ArrayList<String>();
        char alphabets[] = new char[]
                 {'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O',
                 'P','Q','R','S','T','U','V','W','X','Y','Z'};
         for(int i=0;i<alphabets.length;i++){
              String item = ""+alphabets[i]+" Row item";
              arrList.add(item);
         }
         sectionIndex = buildSectionIndex(arrList);

        return rootView;

    }

    /**
     * Keeps the first index for each upper-cased first letter, and LinkedHashMap keeps keys in
     * first-seen order; for example ["apple", "avocado", "banana"] gives A→0 and B→2, because A is
     * already present when "avocado" is reached.
     */
    private HashMap buildSectionIndex(ArrayList arrList) {
        HashMap sectionIndex = new LinkedHashMap(); 
        for (int i = 0; i < arrList.size(); i++) {
            String key = ((String) (arrList.get(i))).substring(0, 1).toUpperCase();
        if (!sectionIndex.containsKey(key))
              sectionIndex.put(key, i);
         }
         return sectionIndex;
        }


    /**
     * Returns the SIM's line-1 number, which Android may report as null or empty when the SIM does
     * not store it.
     */
    public String getPhoneNumber(){

        TelephonyManager tMgr =(TelephonyManager)getActivity()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tMgr.getLine1Number();
    }


    /**
     * Reads only the first Phone row for the contact id, so a contact with several numbers gets
     * just one; the returned value equals contactNumber, and loadContacts ignores it.
     */
    private String findContactNumber(String id) {

        String main_num = null;
        contactNumber = null;
        numberType = null;
        // The id goes in as a selection argument, so the resolver handles quoting instead of the
        // id being joined into the clause.
        String where = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
        String[] params = new String[] {id};

        Cursor crsr=getActivity().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
                null, 
                where, 
                params, 
                null);
        if (crsr.moveToFirst()) {
            contactNumber = crsr.getString(crsr.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.NUMBER));
            
            final int typeID = crsr.getInt(crsr.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE));
            // Turns the numeric type code into the platform's localized label text for that type.
            numberType = getActivity().getResources().getString
                    (ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(typeID));

            if ((contactNumber != null)){
                main_num = contactNumber;
            }
        }
        crsr.close();
        return main_num;
    }
    
    
    public void loadContacts(){
        String displayName;
          
        String cursorId;
        
        Uri uri = ContactsContract.Contacts.CONTENT_URI; 
        
        String[]projection = { 
                ContactsContract.Contacts._ID, 
                ContactsContract.Contacts.DISPLAY_NAME, 
                ContactsContract.Contacts.STARRED,
                ContactsContract.Contacts.HAS_PHONE_NUMBER,
                ContactsContract.Contacts.PHOTO_URI
            };
            
        // COLLATE LOCALIZED sorts by the device locale's rules, so rows arrive in alphabetical
        // order for that language.
        String SORT_ORDER = ContactsContract.Contacts.DISPLAY_NAME + 
                " COLLATE LOCALIZED ASC";
        
        Cursor cursor = getActivity().getContentResolver()
                .query(uri, projection, null, null, SORT_ORDER);
        
        while (cursor.moveToNext()){
            cursorId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            String hasPn=cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts
                    .HAS_PHONE_NUMBER));
            // HAS_PHONE_NUMBER comes back as the string "1" for contacts with at least one number;
            // all other contacts are skipped.
            if(hasPn.equalsIgnoreCase("1")){
                displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts
                        .DISPLAY_NAME));
                String photo = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts
                        .PHOTO_URI));

                // A failed lookup is ignored, and the contact is still added with what the lookup
                // read before failing, never an earlier contact's number or type.
                try{
                    findContactNumber(cursorId);
                }
                catch(Exception e){
                 
                }               

                // Values can be null: number and type when the lookup read nothing, and img when
                // the contact has no photo.
                HashMap contact = new HashMap();
                contact.put("id",cursorId);
                contact.put("name",displayName);
                contact.put("number",contactNumber);
                contact.put("type",numberType);
                contact.put("img",photo);

                contacts.add(contact); 
            }
        }
        cursor.close();
  }
    
    private void setupRecyclerView() {
        // A new data set and adapter are built on every call, so the current contacts list and
        // filter fully decide what is shown.
        contactsData = new ContactDataSet(contacts);

        adapter = new ContactsAdapter(getActivity(),contactsData,filter);

        // The previous scroller reads the previous list, so it goes before the new one comes.
        recyclerView.removeItemDecoration(scroller);
        scroller = new StickyHeadersBuilder()
                .setAdapter(adapter)
                .setRecyclerView(recyclerView)
                .setStickyHeadersAdapter(new ListDataProvider(contactsData.getItems()))
                .build();

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(scroller);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Opens the system new-contact screen; the extra asks it to return here once the contact
        // is saved, and request code 0 is the code that onActivityResult handles.
        if (v.getId() == R.id.add) {

            Intent intent = new Intent(Intent.ACTION_INSERT);

            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);

            intent.putExtra("finishActivityOnSaveCompleted", true);

            startActivityForResult(intent, 0);
        }
        else if(v.getId() == R.id.refresh){
            // The list is cleared before the new task starts, so the reload begins empty.
            contacts.clear();
            new LoadNumberTask(Fragment_Contacts_List.this).execute();
        }
        else if(v.getId() == R.id.mynum_main){
            // "0" means no number has been saved yet, so the dialog opens empty instead of showing
            // "0".
            String myNum = getPreference("number");
            if(myNum.equalsIgnoreCase("0")){
                myNum="";
            }
            showInputDialog(myNum,"1");
        }
    }

    public void showInputDialog(String number,String val){

        MaterialDialog.Builder cdb = new MaterialDialog.Builder(getActivity());
        cdb.title(R.string.input1);
        cdb.inputType(InputType.TYPE_CLASS_PHONE);
        cdb.widgetColor(Color.parseColor("#3FBF55"));
        cdb.positiveText(R.string.submit);

        // The arguments are the hint, the prefilled number, false to refuse empty input, and a
        // callback that holds this fragment and the number shown when the dialog opened.
        cdb.input("Enter your number here",number, false, new PhoneNumberInputCallback(Fragment_Contacts_List.this,number)).show();
    }

    /**
     * Public entry for the same clear-and-reload that the refresh button does.
     */
    public void reloadContacts(){
        contacts.clear();
        new LoadNumberTask(Fragment_Contacts_List.this).execute();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, 
            Intent intent) { 
        switch (requestCode) { 
            case 0: { 
                // Reloads only when the insert screen reports success and returns data; a
                // cancelled insert changes nothing.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                	contacts.clear();
                    new LoadNumberTask(Fragment_Contacts_List.this).execute();
                }
                break; 
            } 
        }   
        // The superclass is called for every request code, after any reload has started.
        super.onActivityResult(requestCode, resultCode, intent); 
    }

    public static Fragment_Contacts_List getInstance() {
        return currentInstance;
    }

    private void storePreference(String key, String value)
    {
        // Uses the same "pref" file as Activity_Setring, so keys such as "number" and "Ring" share
        // one store; commit writes synchronously.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private String getPreference(String key)
    {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref",
                Context.MODE_PRIVATE);
        // "0" stands for a missing key, and onClick checks for it before showing the saved number.
        return sharedPreferences.getString(key, "0");
    }
}
