/*
 * Lets the user pick one of four episode sort orders from an undimmed, title-less popup list.
 * sortLabels and sortValues are parallel lists, so position i pairs the shown label with the value
 * sent back. A tap returns both through setResult, whereas tapping the back area goes through
 * ArchiveRecommendationView_new.returnPopResult with an empty "sort" result. The row matching the
 * incoming "sort" extra is highlighted.
 */
package com.selrelix.zenneto.archive.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.presentation.programs.ArchiveRecommendationView_new;

import java.util.ArrayList;

public class ArchiveSort2Pop extends Activity {
	public ArrayList<String> sortLabels;
	public ArrayList<String> sortValues;
	public ListView categoryList;
	public SortAdapter adapter;
	/**
	 * Compared with sortValues, not labels; the default "" matches no value, so no row is
	 * highlighted.
	 */
	public String selectedValue="";
	
    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

		final String sort = getIntent().getStringExtra("sort");

		if(sort!=null) {
			selectedValue = sort;
		}

	    // Has to come before setContentView, which is why it follows reading the intent but
	    // precedes the layout.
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
	    sortLabels.add("최신순");
	    sortLabels.add("오래된순");
	    sortLabels.add("인기순");
	    sortLabels.add("인기순");

	    // Same order as sortLabels; the adapter and click handler rely on matching indices.
	    sortValues = new ArrayList<String>();
	    sortValues.add("new");
	    sortValues.add("old");
	    sortValues.add("fav_high");
	    sortValues.add("fav_low");

	    adapter = new SortAdapter(this, 0, sortLabels);
	    categoryList.setAdapter(adapter);
        categoryList.setOnItemClickListener(onItemClickListener);
	    
	    // Removes the background dimming so the screen under the popup stays fully visible.
	    getWindow().clearFlags(LayoutParams.FLAG_DIM_BEHIND);
	}
	
	public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            // Updates the highlight before the result is sent and the activity closes.
            selectedValue = sortValues.get(position);
            adapter.notifyDataSetChanged();
	    	Intent resultIntent = new Intent();
	    	// Result code 1 carries both strings: tapping position 1 sends sortNum "old" and
	    	// sortName "오래된순".
	    	resultIntent.putExtra("sortNum", sortValues.get(position));
	    	resultIntent.putExtra("sortName", sortLabels.get(position));
	    	setResult(1, resultIntent);	        
	    	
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
			// Recycled rows are reset below on every call, so stale icons or highlight colours
			// from another position don't carry over.
			if(v == null) {
                LayoutInflater vi = (LayoutInflater) 
                		getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.cell_archive_sort_2_item, null);
			}
			v.setBackgroundColor(Color.parseColor("#ffffff"));
			
			ImageView check_iv = (ImageView) v.findViewById(R.id.category_item_image);
			
			// Positions 0 and 1 hide the icon; positions 2 and 3 show the two arrow images, so the
			// two popularity labels can be told apart by the arrow.
			switch(position){
				case 0: check_iv.setVisibility(View.GONE); break;
				case 1: check_iv.setVisibility(View.GONE); break;
				case 2: check_iv.setVisibility(View.VISIBLE);
					check_iv.setImageResource(R.drawable.gopad_episode_sorting_arr1_none); break;
				case 3: check_iv.setVisibility(View.VISIBLE);
					check_iv.setImageResource(R.drawable.gopad_episode_sorting_arr2_none); break;
			}

			TextView categoryText_tv = (TextView) v.findViewById(R.id.category_item_text);
			categoryText_tv.setTextColor(Color.parseColor("#222222"));
			
			// Highlights by value, so an incoming "sort" of "fav_low" selects the last row.
			if(sortValues.get(position).equals(selectedValue)) {
				v.setBackgroundColor(Color.parseColor("#ff6e00"));
				categoryText_tv.setTextColor(Color.parseColor("#ffffff"));
			}
				
			categoryText_tv.setText(labels.get(position));

				
			
			
			
            return v;

		}
	}


	
}
