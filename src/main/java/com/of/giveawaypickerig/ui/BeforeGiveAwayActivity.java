package com.of.giveawaypickerig.ui;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.of.giveawaypickerig.R;
import com.of.giveawaypickerig.databinding.ActivityBeforeGiveAwayBinding;
import com.of.giveawaypickerig.ui.base.BaseActivity;
import com.of.giveawaypickerig.utils.ExtensionsKt;
import com.of.giveawaypickerig.utils.ICheckCoin;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Locale;

/**
 * Launcher. Hosts the before-giveaway graph and keeps the values its screens share: the post, the
 * giveaway settings, the coin balance and the backend's limits.
 */
@AndroidEntryPoint(BaseActivity.class)
public class BeforeGiveAwayActivity extends Hilt_BeforeGiveAwayActivity<ActivityBeforeGiveAwayBinding> {
  private int countDown = 3;
  private boolean eachUserOnce = true;
  private boolean record = true;
  private int substitutesCount = 0;
  private int winnersCount = 1;
  private long totalCoin = 0;
  private int mrc = 0;
  private int mcc = 0;
  private String shortCode = "";
  private String postName = "";
  private String postPhotoUrl = "";
  private String postDesc = "";
  private int commentCount = 0;
  private String postUrl = "";
  private String lang = "";

  // True while a pending purchase waits. It starts true so a purchase left pending by an earlier
  // run is checked once home subscribes.
  private final MutableLiveData<Boolean> checkCoin = new MutableLiveData<>(true);
  private ICheckCoin iCheckCoin;

  @Override
  protected ActivityBeforeGiveAwayBinding getViewBinding() {
    return ActivityBeforeGiveAwayBinding.inflate(getLayoutInflater());
  }

  @Override
  protected void onCreateActivity() {
    lang = Locale.getDefault().getLanguage();
  }

  /**
   * Keeps the given checker and calls it whenever checkCoin is true. Earlier observers are removed
   * first, so a new home view replaces the old subscription instead of adding to it.
   */
  public void subscribeCheckCoin(ICheckCoin iCheckCoin) {
    this.iCheckCoin = iCheckCoin;
    checkCoin.removeObservers(this);
    checkCoin.observe(this, value -> {
      if (Boolean.TRUE.equals(value) && this.iCheckCoin != null) {
        this.iCheckCoin.checkCoin();
      }
    });
  }

  /**
   * Random letters followed by the current time with its digits turned into letters, the last
   * character then swapped for another random letter.
   */
  public String generateToken() {
    String time = ExtensionsKt.stringNumberToLetters(String.valueOf(System.currentTimeMillis()));
    String token = ExtensionsKt.randomString("", 10) + time;
    return ExtensionsKt.replaceChar(token, token.length() - 1, ExtensionsKt.randomString("", 1));
  }

  public void changeStatusBarColor(int color) {
    getWindow().setStatusBarColor(color);
  }

  public void showLoading() {
    getBinding().loadingLayout.setVisibility(View.VISIBLE);
  }

  public void stopLoading() {
    getBinding().loadingLayout.setVisibility(View.GONE);
  }

  /**
   * Pops every screen above home.
   */
  public void clearBackStack() {
    getNavController().popBackStack(R.id.homeFragment, false);
  }

  private NavController getNavController() {
    NavHostFragment navHostFragment =
        (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
    return navHostFragment.getNavController();
  }

  public MutableLiveData<Boolean> getCheckCoin() {
    return checkCoin;
  }

  public int getCountDown() {
    return countDown;
  }

  public void setCountDown(int countDown) {
    this.countDown = countDown;
  }

  // Named get*, not is*, so Kotlin's property form (activity.eachUserOnce) resolves.
  public boolean getEachUserOnce() {
    return eachUserOnce;
  }

  public void setEachUserOnce(boolean eachUserOnce) {
    this.eachUserOnce = eachUserOnce;
  }

  public boolean getRecord() {
    return record;
  }

  public void setRecord(boolean record) {
    this.record = record;
  }

  public int getSubstitutesCount() {
    return substitutesCount;
  }

  public void setSubstitutesCount(int substitutesCount) {
    this.substitutesCount = substitutesCount;
  }

  public int getWinnersCount() {
    return winnersCount;
  }

  public void setWinnersCount(int winnersCount) {
    this.winnersCount = winnersCount;
  }

  public long getTotalCoin() {
    return totalCoin;
  }

  public void setTotalCoin(long totalCoin) {
    this.totalCoin = totalCoin;
  }

  public int getMrc() {
    return mrc;
  }

  public void setMrc(int mrc) {
    this.mrc = mrc;
  }

  public int getMcc() {
    return mcc;
  }

  public void setMcc(int mcc) {
    this.mcc = mcc;
  }

  public String getShortCode() {
    return shortCode;
  }

  public void setShortCode(String shortCode) {
    this.shortCode = shortCode;
  }

  public String getPostName() {
    return postName;
  }

  public void setPostName(String postName) {
    this.postName = postName;
  }

  public String getPostPhotoUrl() {
    return postPhotoUrl;
  }

  public void setPostPhotoUrl(String postPhotoUrl) {
    this.postPhotoUrl = postPhotoUrl;
  }

  public String getPostDesc() {
    return postDesc;
  }

  public void setPostDesc(String postDesc) {
    this.postDesc = postDesc;
  }

  public int getCommentCount() {
    return commentCount;
  }

  public void setCommentCount(int commentCount) {
    this.commentCount = commentCount;
  }

  public String getPostUrl() {
    return postUrl;
  }

  public void setPostUrl(String postUrl) {
    this.postUrl = postUrl;
  }

  public String getLang() {
    return lang;
  }

  public void setLang(String lang) {
    this.lang = lang;
  }
}
