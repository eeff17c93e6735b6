/*
 * Backs the main ViewPager with fragments and titles held in two parallel lists. addFragment
 * appends to both, so index i yields both the page and its tab title. The page count follows the
 * fragment list.
 */
package in.who.taged.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

class MainPagerAdapter extends FragmentPagerAdapter {
  private ArrayList fragments = new ArrayList();
  private ArrayList titles = new ArrayList();
  final MainActivity mainActivity;

  public MainPagerAdapter(MainActivity mainActivity, FragmentManager fm) {
    super(fm);
    this.mainActivity = mainActivity;
  }

  @Override
  public Fragment getItem(int position) {
    // A position outside 0 to getCount() - 1 throws IndexOutOfBoundsException from the list.
    return (Fragment) fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return (CharSequence) titles.get(position);
  }

  public void addFragment(Fragment fragment, String title) {
    // Adding to both lists together keeps each title at the same index as its fragment.
    fragments.add(fragment);
    titles.add(title);
  }
}
