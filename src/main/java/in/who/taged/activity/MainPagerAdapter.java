package in.who.taged.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.as;

import java.util.ArrayList;

class MainPagerAdapter extends as {
  private ArrayList fragments = new ArrayList();
  private ArrayList titles = new ArrayList();
  final MainActivity mainActivity;

  public MainPagerAdapter(MainActivity mainActivity, FragmentManager fm) {
    super(fm);
    this.mainActivity = mainActivity;
  }

  @Override
  public Fragment a(int position) {
    return (Fragment) fragments.get(position);
  }

  @Override
  public int b() {
    return fragments.size();
  }

  @Override
  public CharSequence c(int position) {
    return (CharSequence) titles.get(position);
  }

  public void addFragment(Fragment fragment, String title) {
    fragments.add(fragment);
    titles.add(title);
  }
}
