/*
 * Shows a 13-entry category picker as an undimmed, title-less popup list. The index from the
 * "category" extra is highlighted, and a tap sends the chosen position back as a two-digit string
 * through ArchiveRecommendationView_new.returnPopResult under the "category" key before closing.
 * Tapping the back area reports an empty string instead. The adapter redraws every row from
 * position and selectedIndex, so icons and highlight always follow the list order.
 */
package com.selrelix.zenneto.archive.presentation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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

public class ArchiveCategoryPopAt extends Activity {
	public ArrayList<String> categories ;
	public ListView categoryList;
	public CategoryAdapter categoryAdapter;
	/**
	 * -1 matches no row, so nothing is highlighted when no category extra was passed.
	 */
	public int selectedIndex=-1;
	
    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

		Log.i("KHS", "insert category pop ");
		final String selectedCategory = getIntent().getStringExtra("category");

		if(selectedCategory!=null) {
			// The extra must be a decimal string: the "03" this popup returns parses back to 3,
			// while a non-numeric value makes parseInt throw.
			selectedIndex = Integer.parseInt(selectedCategory);
		}

	    // Must run before setContentView; Android rejects window feature requests once content has
	    // been set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);		
	    
	    setContentView(R.layout.archive_category_pop);

		RelativeLayout backClickArea = (RelativeLayout) findViewById(R.id.back_click_area);
		backClickArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty result with the "category" key tells the caller the popup closed
				// without a choice.
				ArchiveRecommendationView_new.returnPopResult("", "category");
				finish();
			}
		});

		categoryList = (ListView)findViewById(R.id.category_list);
	    
	    // 임의로 데이터를 집어 넣는다.
	    categories = new ArrayList<String>();
	    categories.add("전체");
		categories.add("교육");
		categories.add("과학기술");
		categories.add("예술");
		categories.add("과학 및 의학");
		categories.add("뉴스 및 정치");
		categories.add("비즈니스");
		categories.add("사회 및 문화");
		categories.add("스포츠 및 레크레이션");
		categories.add("음악");
		categories.add("종교 및 역학");
		categories.add("코메디");
		categories.add("TV 및 영화");


	    categoryAdapter = new CategoryAdapter(this, 0, categories);
	    categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener(onItemClickListener);
	    
	    // Clears the dimming Android would apply behind a dialog-styled window, so the screen
	    // below stays at full brightness.
	    getWindow().clearFlags(LayoutParams.FLAG_DIM_BEHIND);
	}
	
	public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
        	// The highlight is updated before finishing, so the list redraws with the tapped row
        	// selected while it closes.
        	selectedIndex = position;
        	categoryAdapter.notifyDataSetChanged();
			//카테고리 인덱스 수정
			String category = "0" + Integer.toString(position);
			if(position>9) {
				category = Integer.toString(position);
			}
			ArchiveRecommendationView_new.returnPopResult(category, "category");
        	finish();
        }
        
    };


	/**
	 * Keeps its own reference to the label list so getView can read the text by position.
	 */
	public class CategoryAdapter extends ArrayAdapter<String>{
		public ArrayList<String> items;
		public CategoryAdapter(Context context, int textViewResourceId, ArrayList<String> objects){
			super(context, textViewResourceId, objects);
			this.items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Rows are recycled, so each call below resets the icon, colours and text instead of
			// relying on the reused view's previous state.
			if(v == null) {
                LayoutInflater vi = (LayoutInflater) 
                		getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.cell_archive_category_item, null);
			}
			// Resets to the unselected white and dark text first; without this a recycled row that
			// was highlighted would stay orange.
			v.setBackgroundColor(Color.parseColor("#ffffff"));
			ImageView categoryImage_iv = (ImageView) v.findViewById(R.id.category_item_image);
			// Icons 01 to 13 map one-to-one to positions 0 to 12, matching the order of the labels
			// added in onCreate.
			switch(position){
				case 0: categoryImage_iv.setImageResource(R.drawable.gopad_category_icon_01); break;
				case 1: categoryImage_iv.setImageResource(R.drawable.gopad_category_icon_02); break;
				case 2: categoryImage_iv.setImageResource(R.drawable.gopad_category_icon_03); break;
				case 3: categoryImage_iv.setImageResource(R.drawable.gopad_category_icon_04); break;
				case 4: categoryImage_iv.setImageResource(R.drawable.gopad_category_icon_05); break;
				case 5: categoryImage_iv.setImageResource(R.drawable.gopad_category_icon_06); break;
				case 6: categoryImage_iv.setImageResource(R.drawable.gopad_category_icon_07); break;
				case 7: categoryImage_iv.setImageResource(R.drawable.gopad_category_icon_08); break;
				case 8: categoryImage_iv.setImageResource(R.drawable.gopad_category_icon_09); break;
				case 9: categoryImage_iv.setImageResource(R.drawable.gopad_category_icon_10); break;
				case 10: categoryImage_iv.setImageResource(R.drawable.gopad_category_icon_11); break;
				case 11: categoryImage_iv.setImageResource(R.drawable.gopad_category_icon_12); break;
				case 12: categoryImage_iv.setImageResource(R.drawable.gopad_category_icon_13); break;
			}

			TextView categoryText_tv = (TextView) v.findViewById(R.id.category_item_text);
			categoryText_tv.setTextColor(Color.parseColor("#222222"));
			
			// Only the row at selectedIndex gets the orange background with white text.
			if(position==selectedIndex) {
				v.setBackgroundColor(Color.parseColor("#ff6e00"));
				categoryText_tv.setTextColor(Color.parseColor("#ffffff"));
			}
				
			categoryText_tv.setText(items.get(position));
            return v;

		}
	}


	
}
