/*
 * Offers five sort orders (title, new, view, like, reply) in an undimmed, title-less popup list.
 * The displayed labels and the values sent back are parallel lists, matched by position. A tap
 * sends the value through ArchiveRecommendationView_new.returnPopResult under the "sort" key and
 * closes; tapping the back area sends an empty string instead. The row whose value equals the
 * incoming "sort" extra is highlighted.
 */
package com.selrelix.zenneto.archive.presentation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.presentation.programs.ArchiveRecommendationView_new;

import java.util.ArrayList;

public class ArchiveSortPopAt extends Activity {
	public ArrayList<String> sortLabels;
	public ArrayList<String> sortValues;
	public ListView categoryList;
	public SortAdapter adapter;
	/**
	 * Holds a sort value, not a label; the default "" highlights nothing until a "sort" extra or a
	 * tap sets it.
	 */
	public String selectedValue="";
	
    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

		String sort = getIntent().getStringExtra("sort");

		if(sort!=null) {
			selectedValue = sort;
		}

	    // Window features can only be requested before setContentView, hence this order.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);		
	    
	    setContentView(R.layout.archive_sort_pop);

		RelativeLayout backClickArea = (RelativeLayout) findViewById(R.id.back_click_area);
		backClickArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArchiveRecommendationView_new.returnPopResult("", "sort");
				finish();
			}
		});

		categoryList = (ListView)findViewById(R.id.category_list);
	    
	    // 임의로 데이터를 집어 넣는다.
	    sortLabels = new ArrayList<String>();
	    sortLabels.add("가나다");
	    sortLabels.add("최신순");
	    sortLabels.add("조회수순");
	    sortLabels.add("좋아요순");
	    sortLabels.add("댓글수순");

	    // Index-aligned with sortLabels: position 2 shows "조회수순" and returns "view".
	    sortValues = new ArrayList<String>();
	    sortValues.add("title");
	    sortValues.add("new");
	    sortValues.add("view");
	    sortValues.add("like");
	    sortValues.add("reply");
	    
	    adapter = new SortAdapter(this, 0, sortLabels);
	    categoryList.setAdapter(adapter);
        categoryList.setOnItemClickListener(onItemClickListener);
	    
	    // Keeps the screen behind the popup from being dimmed.
	    getWindow().clearFlags(LayoutParams.FLAG_DIM_BEHIND);
	}
	
	public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            selectedValue = sortValues.get(position);
            adapter.notifyDataSetChanged();
			// Tapping position 4 reports "reply" under the "sort" key, then the popup closes.
			ArchiveRecommendationView_new.returnPopResult(sortValues.get(position), "sort");
        	finish();
        }
        
    };


	public class SortAdapter extends ArrayAdapter<String>{
		public ArrayList<String> labels;
		public SortAdapter(Context context, int textViewResourceId, ArrayList<String> objects){
			super(context, textViewResourceId, objects);
			this.labels = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Recycled rows are repainted below on every call, so an earlier highlight is cleared
			// before the selected row is marked.
			if(v == null) {
                LayoutInflater vi = (LayoutInflater) 
                		getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.cell_archive_sort_item, null);
			}
			v.setBackgroundColor(Color.parseColor("#ffffff"));
			TextView categoryText_tv = (TextView) v.findViewById(R.id.category_item_text);
			categoryText_tv.setTextColor(Color.parseColor("#222222"));
			
			// Matches by value, so the incoming "sort" extra must be one of sortValues, such as
			// "like", for any row to be highlighted.
			if(sortValues.get(position).equals(selectedValue)) {
				v.setBackgroundColor(Color.parseColor("#ff6e00"));
				categoryText_tv.setTextColor(Color.parseColor("#ffffff"));
			}
				
			categoryText_tv.setText(labels.get(position));

            return v;

		}
	}


	
}
